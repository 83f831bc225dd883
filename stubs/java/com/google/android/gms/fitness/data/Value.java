// Stand-in for Google Fit's client library (com.google.android.gms:play-services-fitness, which no
// registry here serves): the members GoogleFitModule calls.
package com.google.android.gms.fitness.data;

public final class Value {
  private final int format;
  private float value;
  private boolean set;

  Value(int format) { this.format = format; }

  public void setFloat(float value) {
    if (format != Field.FORMAT_FLOAT) throw new IllegalStateException("Value is not in float format");
    this.value = value;
    this.set = true;
  }

  public float asFloat() {
    if (!set) throw new IllegalStateException("Value is not set");
    return value;
  }
}
