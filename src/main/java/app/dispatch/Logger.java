/*
 * Static helpers that build a task name and free a MediaMetadataRetriever, passing on any
 * IOException its release() throws.
 */
package app.dispatch;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Releases platform media objects once read; names tasks.
 */
public final class Logger {

    private Logger() {}

    /** A task's name: its label followed by the given id. */
    public static String createName(int id, String name) {
        // Plain concatenation with no separator: createName(7, "upload") gives "upload7".
        return name + id;
    }

    /**
     * Frees the retriever's native resources; from API 29 release() declares IOException.
     */
    public static void release(MediaMetadataRetriever retriever) throws IOException {
        retriever.release();
    }
}
