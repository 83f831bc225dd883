/*
 * Pair of longs, offset and size, with value equality, a 31-based hash and a Sample(offset=…,
 * size=…) text form.
 */
package app.purchases;

import app.core.dispatch.BundleMapper;

import app.editor.dispatch.TextUtils;

public final class SampleRange {
  public long offset;
  public long size;

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof SampleRange)) {
      return false;
    }
    SampleRange theSampleRange = (SampleRange) obj;
    // Both fields must match for equality, matching the fields used by hashCode.
    if (this.offset != theSampleRange.offset) {
      return false;
    }
    if (this.size == theSampleRange.size) {
      return true;
    }

    return false;
  }

  public int hashCode() {
    // Hash is 31 times the offset hash plus the size hash; offset 1 and size 2 give 31 + 2 = 33.
    int i = Long.hashCode(this.offset) * 31;
    return Long.hashCode(this.size) + i;
  }

  public String toString() {
    // The offset part is built first, then the size and closing parenthesis are appended to it.
    return BundleMapper.appendLongAndString(this.size, ")", TextUtils.formatLongWithText(this.offset, "Sample(offset=", ", size="));
  }
}
