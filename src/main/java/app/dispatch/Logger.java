package app.dispatch;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Releases platform media objects once read.
 */
public final class Logger {

    private Logger() {}

    /**
     * Frees the retriever's native resources; from API 29 release() declares IOException.
     */
    public static void release(MediaMetadataRetriever retriever) throws IOException {
        retriever.release();
    }
}
