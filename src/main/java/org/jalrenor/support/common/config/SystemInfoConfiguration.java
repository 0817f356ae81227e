/*
 * Adds nothing to CollectConfiguration; its constructors leave enabled true or set it to the given
 * value.
 */
package org.jalrenor.support.common.config;

import org.jalrenor.support.common.CollectConfiguration;

/**
 * Holds system information configuration.
 */
public class SystemInfoConfiguration extends CollectConfiguration {

  public SystemInfoConfiguration() {
  }

  public SystemInfoConfiguration(boolean enabled) {
    super(enabled);
  }
}
