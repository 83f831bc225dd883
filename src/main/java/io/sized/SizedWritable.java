/*
 * Content that reports a size as a long and writes itself to a WritableByteChannel.
 */
package io.sized;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface SizedWritable {
    long getSize();

    void writeTo(WritableByteChannel writableByteChannel) throws IOException;
}
