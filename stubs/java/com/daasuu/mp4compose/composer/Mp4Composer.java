// Stand-in for Mp4Composer-android's Mp4Composer (com.github.MasayukiSuda:Mp4Composer-android), which
// no registry here serves. The library decodes, scales through OpenGL and re-encodes; this stand-in
// has no GL pipeline: on its executor it copies the source's tracks sample by sample with
// MediaExtractor into a MediaMuxer, the video track's format carrying the requested output size,
// and reports through the Listener as the library does (progress, completed or failed).
package com.daasuu.mp4compose.composer;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Size;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Mp4Composer {

    public interface Listener {
        void onProgress(double progress);

        void onCurrentWrittenVideoTime(long timeUs);

        void onCompleted();

        /**
         * This stub never calls it, because it has no cancel(). The library calls it after
         * cancel() stops a running compose.
         */
        void onCanceled();

        void onFailed(Exception exception);
    }

    private final String srcPath;
    private final String destPath;
    private Size outputResolution;
    private Listener listener;
    private ExecutorService executorService;

    public Mp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public Mp4Composer size(int width, int height) {
        this.outputResolution = new Size(width, height);
        return this;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public Mp4Composer start() {
        if (executorService != null) {
            return this;
        }
        executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            try {
                compose();
            } catch (Exception e) {
                if (listener != null) listener.onFailed(e);
                return;
            }
            if (listener != null) listener.onCompleted();
        });
        return this;
    }

    private void compose() throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(srcPath);
        MediaMuxer muxer = new MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            int trackCount = extractor.getTrackCount();
            int[] tracks = new int[trackCount];
            long durationUs = 1;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/") && outputResolution != null) {
                    // Only the track's declared width and height change here. The copied samples
                    // keep the source's encoded frame size, whereas the library re-encodes the
                    // frames at the requested size.
                    format.setInteger(MediaFormat.KEY_WIDTH, outputResolution.getWidth());
                    format.setInteger(MediaFormat.KEY_HEIGHT, outputResolution.getHeight());
                }
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    durationUs = Math.max(durationUs, format.getLong(MediaFormat.KEY_DURATION));
                }
                extractor.selectTrack(i);
                tracks[i] = muxer.addTrack(format);
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) break;
                info.offset = 0;
                info.presentationTimeUs = extractor.getSampleTime();
                info.flags = extractor.getSampleFlags();
                muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
                if (listener != null) {
                    listener.onCurrentWrittenVideoTime(info.presentationTimeUs);
                    listener.onProgress(Math.min(1.0, (double) info.presentationTimeUs / durationUs));
                }
                extractor.advance();
            }
            muxer.stop();
        } finally {
            muxer.release();
            extractor.release();
        }
    }
}
