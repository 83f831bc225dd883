// Stand-in for Google Fit's client library (com.google.android.gms:play-services-fitness, which no
// registry here serves): the members GoogleFitModule calls.
package com.google.android.gms.fitness.data;

public final class Field {
  public static final int FORMAT_INT32 = 1;
  public static final int FORMAT_FLOAT = 2;

  public static final Field FIELD_ACTIVITY = new Field("activity", FORMAT_INT32);
  public static final Field FIELD_WEIGHT = new Field("weight", FORMAT_FLOAT);
  public static final Field FIELD_CALORIES = new Field("calories", FORMAT_FLOAT);

  private final String name;
  private final int format;

  private Field(String name, int format) {
    this.name = name;
    this.format = format;
  }

  public String getName() { return name; }

  public int getFormat() { return format; }
}
