/*
 * Builds a peak waveform for the slider view's audio on a named background thread, holding the
 * view's busy lock the whole time. run first checks that a reader and a source exist and that the
 * source state is loaded at least to the target's required version. It then polls a value from
 * DeferredValueLambda until it turns positive. From the format duration it sizes a short array,
 * hands it to the view at once, and fills it with absolute sample peaks read in chunks, posting
 * invalidates as it goes. When the version check or the poll fails, it stores a one-element
 * waveform instead.
 */
package ly.img.android.pesdk.ui.widgets;

import app.common.CommonUtils;
import app.purchase.info.DeferredValueLambda;
import app.util.DensityUtils;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import ly.img.android.pesdk.backend.decoder.AudioSource;
import ly.img.android.pesdk.utils.AudioReader;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class AudioWaveformLoader extends ThreadUtils.NamedThread
{
    /**
     * The view whose lock, reader, source, states and waveform fields this thread reads and
     * writes.
     */
    public final AudioPlayWindowSliderView sliderView;

    @Override
    public final void run()
    {
        // The lock is released in finally, so every early return below still frees it; taking it
        // keeps this work from overlapping anything else that takes the same lock.
        final ReentrantLock busyLock = this.sliderView.busyLock;
        busyLock.lock();
        try
        {
            AudioReader audioReader = this.sliderView.audioReader;
            // All three must hold: a reader, a source, and a source state whose loaded version has
            // reached the target's required version. Otherwise the else branch sets a one-element
            // waveform and redraws.
            if ((audioReader != null) && (this.sliderView.getAudioSource() != null) &&
                    ((AudioPlayWindowSliderView.getSourceState(
                            this.sliderView)).getLoadedVersion() >= AudioPlayWindowSliderView.getTargetState(
                            this.sliderView).getRequiredVersion()))
            {
                // There are ten retries after the first attempt, so runSync is called at most
                // eleven times. Because of short-circuiting, retries only decrements when the view
                // is still attached and the value is still not positive.
                int retries = 10;
                int audioSourceId = 0;

                // ask for the value a few times while the view stays attached
                do
                {
                    DeferredValueLambda deferredValueLambda = new DeferredValueLambda(2,
                            this.sliderView);
                    Object value =
                            ThreadUtils.ThreadUtilsCompanion.runSync(
                                    deferredValueLambda);
                    // The result of runSync is read as a Number, and zero or negative means not
                    // ready.
                    audioSourceId = ((Number) value).intValue();
                } while ((this.sliderView.attached) && (audioSourceId <= 0) && (retries-- > 0));

                if (audioSourceId > 0)
                {
                    // The source is read again here; if it is now null the run ends with the
                    // waveform untouched.
                    AudioSource audioSource = this.sliderView.getAudioSource();
                    if (audioSource == null)
                    {
                        return;
                    }
                    final AudioSource.FormatInfo fi = audioSource.fetchFormatInfo();
                    if (fi != null)
                    {
                        long dur = fi.getDurationInNanoseconds();
                        Long durationInNanoseconds = dur;
                        // A duration of 0 or 1 ns counts as unknown, and that also ends the run
                        // without changing the waveform.
                        if (dur <= 1L)
                        {
                            durationInNanoseconds = null;
                        }
                        if (durationInNanoseconds != null)
                        {
                            final long duration = durationInNanoseconds;
                            int totalSec = (int) CommonUtils.convertTime(duration,
                                    TimeUnit.NANOSECONDS, TimeUnit.SECONDS);
                            // This is the number of entries per second of audio, never below 10.
                            // Example: if 1e9 divided by the time scale is 100 and density is 2,
                            // then 100 / 14 ≈ 7.1 rounds to 7, and the floor raises it to 10.
                            int maxBufferSize =
                                    Math.max(DensityUtils.roundToInt(1000000000 /
                                            AudioPlayWindowSliderView.getTimeScale(this.sliderView) /
                                                    (7.0f * this.sliderView.density)), 10);
                            // A 30 s track at 10 entries per second gives 300 entries; the max
                            // clamps a negative product to 0 before allocation.
                            final int mWaveformArrSize = Math.max(totalSec * maxBufferSize, 0);
                            final short[] mWaveformArr = new short[mWaveformArrSize];
                            // Each read keeps this many samples: a tenth of maxBufferSize, but at
                            // least 2. With maxBufferSize 10, each read stores 2 entries.
                            final int mHalfBufferSize = Math.max(maxBufferSize / 10, 2);
                            final short[] buffer = new short[mHalfBufferSize];
                            // The cast comes before the division so the rate stays fractional; 10
                            // per second gives 1e-8 per nanosecond.
                            this.sliderView.samplesPerNanosecond = (double) maxBufferSize / 1000000000;
                            // The array is handed to the view before it is filled, so each posted
                            // invalidate can draw the part filled so far.
                            this.sliderView.waveform = mWaveformArr;
                            final int mDividerThreshold = 100;
                            long nextInvalidateTime = SystemClock.uptimeMillis() + mDividerThreshold;
                            int mWaveformArrIndex = 0;
                            final int mDisplayedStatesCount = 500;
                            // maxAmplitude starts at 500 and only rises with larger peaks, so it
                            // never falls below 500.
                            this.sliderView.maxAmplitude = mDisplayedStatesCount;
                            long position = 0;
                            long cutOffAfterFrames = AudioReader.Timing.frameCount(maxBufferSize, duration);
                            while (position < cutOffAfterFrames)
                            {
                                // readData returns the next position, and that position drives the
                                // loop toward the frame count computed from the rate and the
                                // duration.
                                position =
                                        audioReader.readData(buffer, position, maxBufferSize, 1);
                                int i = 0;
                                // Once the array is full, later reads still advance the position,
                                // but nothing more is stored.
                                if (mWaveformArrIndex < mWaveformArrSize - 1)
                                {
                                    while (i < mHalfBufferSize)
                                    {
                                        int peak = Math.abs(buffer[i]);
                                        if (mWaveformArrIndex <= mWaveformArrSize - 1)
                                        {
                                            // Stored peaks are at least 1, so a written slot is
                                            // never 0.
                                            mWaveformArr[mWaveformArrIndex] = (short) Math.max(peak, 1);
                                            this.sliderView.maxAmplitude = Math.max(peak,
                                                    this.sliderView.maxAmplitude);
                                            mWaveformArrIndex++;
                                        }
                                        i++;
                                    }
                                }
                                if ((nextInvalidateTime >= SystemClock.uptimeMillis()))
                                {
                                    // Loading stops early if the view has switched to another
                                    // reader or has detached; these checks run only inside this
                                    // branch.
                                    if (!audioReader.equals(this.sliderView.audioReader))
                                    {
                                        return;
                                    }

                                    if ((this.sliderView.attached == false))
                                    {
                                        return;
                                    }

                                    this.sliderView.postInvalidate();
                                    nextInvalidateTime = SystemClock.uptimeMillis();
                                    long dividerThreshold = (long) mDividerThreshold;
                                    nextInvalidateTime += dividerThreshold;
                                }
                            }
                            // After a complete pass, one last invalidate shows the finished
                            // waveform, and then the reader is released.
                            this.sliderView.postInvalidate();
                            audioReader.release();
                        }
                        else
                        {
                            return;
                        }
                    }
                    else
                    {
                        return;
                    }
                }
                else
                {
                    // When polling ends without a positive value, the view gets a one-element
                    // placeholder waveform.
                    this.sliderView.waveform = new short[1];
                }
            }
            else
            {
                this.sliderView.waveform = new short[1];
                this.sliderView.postInvalidate();
            }
            Unit unit = kotlin.Unit.INSTANCE;
        }
        finally
        {
            busyLock.unlock();
        }
    }

    public AudioWaveformLoader(String name, AudioPlayWindowSliderView sliderView)
    {
        super(name);
        this.sliderView = sliderView;
    }
}
