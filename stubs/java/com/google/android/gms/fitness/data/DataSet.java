// Stand-in for Google Fit's client library (com.google.android.gms:play-services-fitness, which no
// registry here serves): the members GoogleFitModule calls.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataSet {
  private final DataSource dataSource;
  private final List<DataPoint> dataPoints = new ArrayList<>();

  private DataSet(DataSource dataSource) { this.dataSource = dataSource; }

  public static DataSet create(DataSource dataSource) { return new DataSet(dataSource); }

  public static Builder builder(DataSource dataSource) { return new Builder(dataSource); }

  public DataSource getDataSource() { return dataSource; }

  public DataPoint createDataPoint() { return new DataPoint(dataSource); }

  public void add(DataPoint dataPoint) {
    // This stub only accepts the very same DataSource instance. Google Fit compares the sources'
    // stream identifiers, so it also accepts an equal but separate source.
    if (dataPoint.getDataSource() != dataSource) throw new IllegalArgumentException("Conflicting data sources found");
    dataPoints.add(dataPoint);
  }

  public List<DataPoint> getDataPoints() { return Collections.unmodifiableList(dataPoints); }

  public static final class Builder {
    private final DataSet dataSet;

    private Builder(DataSource dataSource) { dataSet = new DataSet(dataSource); }

    public Builder add(DataPoint dataPoint) { dataSet.add(dataPoint); return this; }

    public DataSet build() { return dataSet; }
  }
}
