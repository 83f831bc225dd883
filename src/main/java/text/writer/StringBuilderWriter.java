package text.writer;

import java.io.Serializable;
import java.io.Writer;

/**
 * {@link Writer} implementation that outputs to a {@link StringBuilder}.
 *
 * <p>NOTE: This implementation, as an alternative to <code>java.io.StringWriter</code>, provides not
 * synchronized access. If you need safe access from multiple threads, use <code>StringWriter</code>.
 */
public final class StringBuilderWriter extends Writer
    implements Serializable {
  /**
   * Every write and append goes to this one builder; toString returns its current contents.
   */
  public final StringBuilder buffer;
  public StringBuilderWriter() {
    buffer = new StringBuilder();
  }
  /**
   * close and flush do nothing, so the writer stays usable after close.
   */
  @Override
  public final void close() {}
  @Override
  public final void flush() {}
  @Override
  public final void write(final String value) {
    // A null string is ignored rather than appended as "null".
    if (value != null) { buffer.append(value); }
  }
  @Override
  public final void write(
    final char[] value,
    final int offset,
    final int length) {
    // A null array is ignored. A bad offset or length is still rejected by StringBuilder.
    if (value != null) { buffer.append(value, offset, length); }
  }

  @Override
  public final Writer append(final char aChar) {
    buffer.append(aChar);
    return this;
  }
  @Override
  public final Writer append(final CharSequence value) {
    // Unlike write(String), a null value here appends the text "null".
    buffer.append(value);
    return this;
  }
  @Override
  public final Writer append(
    final CharSequence value,
    final int start,
    final int end) {
    // end is exclusive; for example, ("abcd", 1, 3) appends "bc".
    buffer.append(value, start, end);
    return this;
  }

  @Override
  public final String toString() {
    return buffer.toString();
  }
}
