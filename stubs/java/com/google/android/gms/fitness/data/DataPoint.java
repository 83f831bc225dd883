// Stand-in for Google Fit's client library (com.google.android.gms:play-services-fitness, which no
// registry here serves): the members GoogleFitModule calls.
package com.google.android.gms.fitness.data;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DataPoint {
  private final DataSource dataSource;
  private final Value[] values;
  private long startTimeNanos;
  private long endTimeNanos;

  DataPoint(DataSource dataSource) {
    this.dataSource = dataSource;
    List<Field> fields = dataSource.getDataType().getFields();
    values = new Value[fields.size()];
    for (int i = 0; i < values.length; i++) values[i] = new Value(fields.get(i).getFormat());
  }

  public static Builder builder(DataSource dataSource) { return new Builder(dataSource); }

  public DataSource getDataSource() { return dataSource; }

  public Value getValue(Field field) {
    int i = dataSource.getDataType().getFields().indexOf(field);
    if (i < 0) throw new IllegalArgumentException(field.getName() + " not a field of " + dataSource.getDataType().getName());
    return values[i];
  }

  public DataPoint setTimestamp(long timestamp, TimeUnit timeUnit) {
    startTimeNanos = 0;
    endTimeNanos = timeUnit.toNanos(timestamp);
    return this;
  }

  public long getEndTime(TimeUnit timeUnit) { return timeUnit.convert(endTimeNanos, TimeUnit.NANOSECONDS); }

  public static final class Builder {
    private final DataPoint dataPoint;

    private Builder(DataSource dataSource) { dataPoint = new DataPoint(dataSource); }

    public Builder setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
      dataPoint.startTimeNanos = timeUnit.toNanos(startTime);
      dataPoint.endTimeNanos = timeUnit.toNanos(endTime);
      return this;
    }

    public Builder setFloatValues(float... values) {
      if (values.length != dataPoint.values.length) throw new IllegalArgumentException("Attempting to insert " + values.length + " values, but needed " + dataPoint.values.length);
      for (int i = 0; i < values.length; i++) dataPoint.values[i].setFloat(values[i]);
      return this;
    }

    public DataPoint build() { return dataPoint; }
  }
}
