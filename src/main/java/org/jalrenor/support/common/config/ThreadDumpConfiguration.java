/*
 * Adds a dump count and an interval to the enabled flag; the first two constructors default them
 * to one dump and a zero interval, while the third takes both as given.
 */
package org.jalrenor.support.common.config;

import org.jalrenor.support.common.CollectConfiguration;

/**
 * Holds thread dump configuration.
 */
public class ThreadDumpConfiguration extends CollectConfiguration {

  private int count;
  private long interval;

  public ThreadDumpConfiguration() {
    setDefaultConfig();
  }

  public ThreadDumpConfiguration(boolean enabled) {
    super(enabled);
    setDefaultConfig();
  }

  public ThreadDumpConfiguration(boolean enabled, int count, long interval) {
    super(enabled);
    this.count = count;
    this.interval = interval;
  }

  public int getCount() {
    return count;
  }

  public long getInterval() {
    return interval;
  }

  private void setDefaultConfig() {
    count = 1;
    interval = 0;
  }
}
