// Stand-in for Google Fit's client library (com.google.android.gms:play-services-fitness, which no
// registry here serves): the members GoogleFitModule calls.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class Session {
  private final String name;
  private final String description;
  private final String identifier;
  private final String activity;
  private final long startTimeMillis;
  private final long endTimeMillis;
  private final long activeTimeMillis;

  private Session(Builder b) {
    name = b.name;
    description = b.description;
    identifier = b.identifier;
    activity = b.activity;
    startTimeMillis = b.startTimeMillis;
    endTimeMillis = b.endTimeMillis;
    activeTimeMillis = b.activeTimeMillis;
  }

  public String getName() { return name; }

  public String getIdentifier() { return identifier; }

  public static final class Builder {
    private String name;
    private String description;
    private String identifier;
    private String activity = "unknown";
    private long startTimeMillis;
    private long endTimeMillis;
    private long activeTimeMillis;

    /**
     * This stub keeps a name of any length, while the library's builder rejects a session name
     * longer than 100 characters.
     */
    public Builder setName(String name) { this.name = name; return this; }

    public Builder setDescription(String description) { this.description = description; return this; }

    public Builder setIdentifier(String identifier) { this.identifier = identifier; return this; }

    public Builder setActivity(String activity) { this.activity = activity; return this; }

    public Builder setStartTime(long time, TimeUnit timeUnit) { startTimeMillis = timeUnit.toMillis(time); return this; }

    public Builder setEndTime(long time, TimeUnit timeUnit) { endTimeMillis = timeUnit.toMillis(time); return this; }

    public Builder setActiveTime(long time, TimeUnit timeUnit) { activeTimeMillis = timeUnit.toMillis(time); return this; }

    public Session build() {
      if (startTimeMillis <= 0) throw new IllegalStateException("Start time should be specified.");
      if (endTimeMillis != 0 && endTimeMillis < startTimeMillis) throw new IllegalStateException("End time should be later than start time.");
      return new Session(this);
    }
  }
}
