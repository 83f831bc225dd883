// Stand-in for Google Fit's client library (com.google.android.gms:play-services-fitness, which no
// registry here serves): the members GoogleFitModule calls.
package com.google.android.gms.fitness.data;

public final class DataSource {
  public static final int TYPE_RAW = 0;

  private final int type;
  private final DataType dataType;
  private final String appPackageName;
  private final String streamName;

  private DataSource(Builder builder) {
    type = builder.type;
    dataType = builder.dataType;
    appPackageName = builder.appPackageName;
    streamName = builder.streamName;
  }

  public DataType getDataType() { return dataType; }

  public static final class Builder {
    private int type = -1;
    private DataType dataType;
    private String appPackageName;
    private String streamName = "";

    public Builder setType(int type) { this.type = type; return this; }

    public Builder setDataType(DataType dataType) { this.dataType = dataType; return this; }

    public Builder setAppPackageName(String packageName) { this.appPackageName = packageName; return this; }

    public Builder setStreamName(String streamName) { this.streamName = streamName; return this; }

    public DataSource build() {
      if (dataType == null) throw new IllegalStateException("Must set data type");
      if (type < 0) throw new IllegalStateException("Must set data source type");
      return new DataSource(this);
    }
  }
}
