/*
 * Base type for image sources, with one variant that stores an InputStream without reading or
 * closing it.
 */
package app.media2;

import java.io.InputStream;

public abstract class ImageSource2 {
    public static final class StreamImageSource extends ImageSource2 {
        public final InputStream stream;

        public StreamImageSource(InputStream stream) {
            this.stream = stream;
        }
    }
}
