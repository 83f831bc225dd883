/*
 * Static helpers for decoding bitmaps from files and resources without running out of memory.
 * decodeSquare and decodeResource both do a bounds-only decode first. adjustSampleSize then
 * compares the image's byte cost with MemoryMonitor's free memory, may post one MemoryTrimTask and
 * raises inSampleSize. decodeResource uses raw pixels held in memoryFiles for the resource id when
 * they exist, and decodes the resource otherwise or when reading them fails.
 */
package ly.img.android.pesdk.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.MemoryFile;
import android.util.SparseArray;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.memory.MemoryMonitor;
import app.memory.MemoryTrimTask;
import app.trace.LoadTrace;
import editor.license.SdkUtils;

public final class BitmapUtils {
    /**
     * Immutable 1x1 ARGB_8888 bitmap, returned for empty renders and copied as the last-resort
     * placeholder.
     */
    public final static Bitmap EMPTY_BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
    /**
     * Raw pixel bytes per resource id, which decodeResource copies straight into a bitmap instead
     * of decoding the resource.
     */
    public final static SparseArray<MemoryFile> memoryFiles = new SparseArray<>();

    public static boolean hasExtension(int resId, String... extensions) {
        try {
            Resources resources = SdkUtils.getResources();
            TypedValue value = new TypedValue();
            resources.getValue(resId, value, true);
            // The resolved value is the resource's file path. Only the path is lowercased, so
            // extensions must be passed in lowercase; "png" matches a path ending in ".PNG".
            String name = value.string.toString().toLowerCase();

            for (String type : extensions) {
                if (name.endsWith('.' + type)) {
                    return true;
                }
            }
        } catch (Resources.NotFoundException ignore) {
        }
        return false;
    }

    public static Bitmap decodeSquare(int maxResolution, String filename) {
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, boundsOptions);
        final int sourceSize = Math.max(boundsOptions.outWidth, boundsOptions.outHeight);
        // Integer ratio of the longer side to maxResolution. A 4000x3000 image with maxResolution
        // 1000 decodes with sample size 4, while maxResolution 0 or a smaller image keeps 1.
        int requestedSampleSize = maxResolution > 0 && sourceSize > maxResolution
                ? sourceSize / maxResolution
                : 1;

        BitmapFactory.Options options = new BitmapFactory.Options();
        int rotation;

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);
        // This second bounds pass feeds adjustSampleSize, which may schedule a memory trim. Its
        // sample size is then replaced by requestedSampleSize.
        adjustSampleSize(options);

        options.inJustDecodeBounds = false;
        options.inSampleSize = requestedSampleSize;
        options.inPreferQualityOverSpeed = false;
        options.inDither = false;
        options.inMutable = true;

        Bitmap lastTry = BitmapFactory.decodeFile(filename, options);
        if (lastTry == null) {
            return null;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(filename);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            // Maps the EXIF orientation to a clockwise rotation. Transpose, vertical flip and
            // transverse are treated as their plain rotations, and no mirroring is applied.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    rotation = 270;
                    break;
                default:
                    rotation = 0;
                    break;
            }
        } catch (Exception ignore) {
            // An unreadable file or EXIF block leaves the bitmap unrotated.
            rotation = 0;
        }

        Matrix matrix = null;
        if (rotation != 0) {
            matrix = new Matrix();
            matrix.postRotate(rotation);
        }
        if (matrix != null) {
            // Creates a rotated copy; at 90 and 270 width and height swap before the crop below.
            lastTry = Bitmap.createBitmap(lastTry, 0, 0, lastTry.getWidth(), lastTry.getHeight(), matrix, false);
        }
        Bitmap result;
        // Center-crops to the shorter side: a 400x300 bitmap becomes the 300x300 region starting
        // at x = (400-300)/2 = 50.
        if (lastTry.getWidth() != lastTry.getHeight()) {
            if (lastTry.getWidth() > lastTry.getHeight()) {
                // Width page
                result = Bitmap.createBitmap(lastTry, (lastTry.getWidth() - lastTry.getHeight()) / 2, 0, lastTry.getHeight(), lastTry.getHeight());
            } else if (lastTry.getWidth() < lastTry.getHeight()) {
                // Height page
                result = Bitmap.createBitmap(lastTry, 0, (lastTry.getHeight() - lastTry.getWidth()) / 2, lastTry.getWidth(), lastTry.getWidth());
            } else {
                result = lastTry;
            }
        } else {
            result = lastTry;
        }
        return result;
    }

    /**
     * Bounds are decoded first so that outWidth and outHeight size both the in-memory path and
     * adjustSampleSize.
     */
    public static Bitmap decodeResource(Resources res, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, id, options);
        adjustSampleSize(options);

        options.inJustDecodeBounds = false;
        MemoryFile memoryFile = memoryFiles.get(id);
        if (memoryFile != null) {
            LoadTrace trace = new LoadTrace();
            trace.label = "Load from Memory";
            trace.startNanos = System.nanoTime();
            try {
                // The bitmap and the buffer both use the full-resolution bounds; the sample size
                // from adjustSampleSize does not apply on this path.
                Bitmap bitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, options.inPreferredConfig);
                InputStream in = memoryFile.getInputStream();
                byte[] temp = new byte[4096];

                ByteBuffer buffer = ByteBuffer.allocate(options.outWidth * options.outHeight * 4);
                int read;
                while ((read = in.read(temp)) != -1) {
                    buffer.put(temp, 0, read);
                }
                ((Buffer) buffer).rewind();
                bitmap.copyPixelsFromBuffer(buffer);
                return bitmap;
            } catch (IOException ignore) {
                // fall back to decoding the resource
            } finally {
                trace.end();
            }
        }
        // Reached when no bytes are stored or after an IOException; decodes with the adjusted
        // sample size.
        return BitmapFactory.decodeResource(res, id, options);
    }

    public static String getResourceFileName(int id) {
        try {
            Resources resources = SdkUtils.getResources();
            TypedValue value = new TypedValue();
            resources.getValue(id, value, true);
            String pathSourceString = value.coerceToString().toString();
            int lastSlashIndex = pathSourceString.lastIndexOf("/");
            // Keeps the text after the last slash, so res/drawable/icon.png gives icon.png. With
            // no slash, lastIndexOf is -1 and the whole string is returned.
            return pathSourceString.substring(lastSlashIndex + 1);
        } catch (Resources.NotFoundException ignore) {
        }
        return null;
    }

    /**
     * Expects outWidth and outHeight from a bounds decode. The cost is width*height*4 divided by
     * the sample size squared. For 4000x3000 that is 48000000 bytes at size 1, so a trim is
     * scheduled below 72000000 bytes free. With between 24000000 and 96000000 bytes free, the size
     * grows to 2 (12000000 bytes).
     */
    public static void adjustSampleSize(BitmapFactory.Options options) {
        if (options.inSampleSize < 1) {
            // Clamps zero or negative sample sizes so the divisions below never divide by zero.
            options.inSampleSize = 1;
        }
        // Schedule a single memory trim when memory gets tight
        if (MemoryMonitor.available() < options.outWidth * options.outHeight * 4 / (options.inSampleSize * options.inSampleSize) * 1.5f
                && MemoryMonitor.trimScheduled.compareAndSet(false, true)) {
            MemoryMonitor.handler.post(new MemoryTrimTask());
        }
        while (MemoryMonitor.available() < options.outWidth * options.outHeight * 4 / (options.inSampleSize * options.inSampleSize) * 2.0f) {
            options.inSampleSize++;
        }
    }

    public static Bitmap loadPlaceholder() {
        // placeholder drawable resource
        Bitmap placeholderBitmap = BitmapFactory.decodeResource(SdkUtils.getResources(), 2131231037);
        // Falls back to a private copy of the 1x1 empty bitmap, so the shared instance is not
        // handed out.
        if (placeholderBitmap == null) {
            placeholderBitmap = BitmapUtils.EMPTY_BITMAP.copy(Bitmap.Config.ARGB_8888, false);
        }
        return placeholderBitmap;
    }
}
