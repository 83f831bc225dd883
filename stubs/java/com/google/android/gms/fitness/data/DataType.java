// Stand-in for Google Fit's client library (com.google.android.gms:play-services-fitness, which no
// registry here serves): the members GoogleFitModule calls.
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.List;

public final class DataType {
  public static final DataType TYPE_ACTIVITY_SEGMENT = new DataType("com.google.activity.segment", "activity", Field.FIELD_ACTIVITY);
  public static final DataType TYPE_WEIGHT = new DataType("com.google.weight", "body", Field.FIELD_WEIGHT);
  public static final DataType TYPE_CALORIES_EXPENDED = new DataType("com.google.calories.expended", "activity", Field.FIELD_CALORIES);

  private final String name;
  private final String scopeArea;
  private final List<Field> fields;

  private DataType(String name, String scopeArea, Field... fields) {
    this.name = name;
    this.scopeArea = scopeArea;
    this.fields = Arrays.asList(fields);
  }

  public String getName() { return name; }

  public List<Field> getFields() { return fields; }

  /** Google Fit's OAuth scopes for reading and writing this type's area (activity, body, ...). */
  public String readScope() { return "https://www.googleapis.com/auth/fitness." + scopeArea + ".read"; }

  public String writeScope() { return "https://www.googleapis.com/auth/fitness." + scopeArea + ".write"; }
}
