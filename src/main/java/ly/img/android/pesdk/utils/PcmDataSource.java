/*
 * A DataSource that also reads PCM sample data into a short buffer from a start time in
 * microseconds.
 */
package ly.img.android.pesdk.utils;

import app.util.DataSource;

public interface PcmDataSource extends DataSource {
    long readData(short[] buffer, long startUs, int inSamplesPerPeak, int samplesRequired);
}
