/*
 * Reads a whole InputStream into one byte array. readStreamBytes fills a queue of growing buffers
 * and stops at end of stream or at a cap of 2147483639 bytes. concatChunks then joins those
 * buffers, front first, into an array of exactly the byte count read.
 */
package app.bytes;

import com.google.common.primitives.Ints;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

import com.google.common.base.Preconditions;

public final class ByteStreamUtils {
    static {
        new OutputStream() {
            public final String toString() {
                return "ByteStreams.nullOutputStream()";
            }

            public final void write(int b) {
            }

            public final void write(byte[] b) {
                b.getClass();
            }

            public final void write(byte[] b, int off, int len) {
                b.getClass();
                Preconditions.checkPositionIndexes(off, len + off, b.length);
            }
        };
    }

    /**
     * Takes chunks from the front of the deque until size bytes are copied. An empty deque gives
     * an empty array, and a first chunk of exactly size bytes is returned itself without copying.
     */
    public static byte[] concatChunks(ArrayDeque deque, int size) {
        if (deque.isEmpty()) {
            return new byte[0];
        }
        byte[] removeFirst = (byte[]) deque.remove();
        if (removeFirst.length == size) {
            return removeFirst;
        }
        int remaining = size - removeFirst.length;
        // The first chunk fills the start of the result. For size 300 with chunks of 128 and 512,
        // remaining is 172, and then 172 bytes of the second chunk go to offset 128.
        byte[] result = Arrays.copyOf(removeFirst, size);
        while (remaining > 0) {
            byte[] next = (byte[]) deque.remove();
            int copyCount = Math.min(remaining, next.length);
            System.arraycopy(next, 0, result, size - remaining, copyCount);
            remaining -= copyCount;
        }
        return result;
    }

    public static byte[] readStreamBytes(InputStream inputStream) throws IOException {
        inputStream.getClass();
        ArrayDeque deque = new ArrayDeque(20);
        // Integer.highestOneBit(0) is 0, so the max picks 128 and the first buffer is 128 bytes.
        int chunkSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int totalRead = 0;
        while (totalRead < 2147483639) {
            int remaining = Math.min(chunkSize, 2147483639 - totalRead);
            byte[] buffer = new byte[remaining];
            deque.add(buffer);
            int offset = 0;
            while (offset < remaining) {
                int bytesRead = inputStream.read(buffer, offset, remaining - offset);
                if (bytesRead == -1) {
                    // The last buffer may be only partly filled, so totalRead, not the buffer
                    // sizes, sets the result length.
                    return concatChunks(deque, totalRead);
                }
                offset += bytesRead;
                totalRead += bytesRead;
            }
            // Buffer sizes grow 128, 512, 2048, 8192, 16384 and so on. The saturated cast keeps
            // the product within int range.
            chunkSize = Ints.saturatedCast(((long) chunkSize) * ((long) (chunkSize < 4096 ? 4 : 2)));
        }
        // One more byte past the cap means the data cannot fit in one array.
        if (inputStream.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return concatChunks(deque, 2147483639);
    }
}
