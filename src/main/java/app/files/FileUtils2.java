package app.files;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class FileUtils2 {

    /**
     * Ensure that the supplied <code>dir</code> is a directory.
     *
     * @param dir Directory to ensure is a directory
     * @throws IOException if <code>dir</code> cannot be made a directory
     */
    public static void ensureDirectory(File dir)
            throws IOException {
        // An existing plain file in the way is deleted first. An existing directory returns at
        // once with nothing changed.
        if (dir.exists()) {
            if (!dir.isDirectory()) {
                if (!dir.delete()) {
                    IOException e = new DirectoryCreateException(dir.getAbsolutePath());
                    // The cause records that a non-directory file blocked creation and could not
                    // be removed.
                    e.initCause(new FileBlockedException(dir.getAbsolutePath()));
                    throw e;
                }
            } else {
                return;
            }
        }

        // mkdirs() also returns false when the directory appeared meanwhile, for example from
        // another thread or process. So isDirectory() is checked before failing.
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new DirectoryCreateException(dir.getAbsolutePath());
        }
    }

    /**
     * Rename a file
     *
     * @param src The source
     * @param dst The destination
     */
    public static void renameFile(File src, File dst)
            throws IOException {
        // Throws NullPointerException for a null src before dst is touched.
        src.getClass();
        // Any existing dst is removed first, since renameTo may fail when the target exists. A
        // failed delete is not checked here and is reported below as FileBlockedException.
        dst.delete();
        if (!src.renameTo(dst)) {
            // The cause stays null when none of the checks below explains the failure.
            IOException cause = null;

            if (!dst.exists()) {
                File dstParent = dst.getAbsoluteFile().getParentFile();
                if (dstParent != null && !dstParent.exists()) {
                    cause = new MissingParentException(dst.getAbsolutePath());
                } else if (!src.exists()) {
                    cause = new FileNotFoundException(src.getAbsolutePath());
                }
            } else {
                cause = new FileBlockedException(dst.getAbsolutePath());
            }

            IOException e = new RenameFailedException(
                    "Unknown error renaming " + src.getAbsolutePath() + " to "
                            + dst.getAbsolutePath());
            e.initCause(cause);
            throw e;
        }
    }

    /**
     * Thrown when a directory cannot be created.
     */
    public static final class DirectoryCreateException extends IOException {
        public DirectoryCreateException(String message) {
            super(message);
        }
    }

    /**
     * Thrown when an existing file is in the way.
     */
    public static final class FileBlockedException extends IOException {
        public FileBlockedException(String message) {
            super(message);
        }
    }

    /**
     * Thrown when a rename fails.
     */
    public static final class RenameFailedException extends IOException {
        public RenameFailedException(String message) {
            super(message);
        }
    }

    /**
     * Thrown when the parent directory of a file does not exist.
     */
    public static final class MissingParentException extends FileNotFoundException {
        public MissingParentException(String message) {
            super(message);
        }
    }
}
