/*
 * Holds one enabled flag for a collector, true unless the constructor is given false; get returns
 * this same instance.
 */
package org.jalrenor.support.common;

public class CollectConfiguration implements Configuration {
    private boolean enabled = true;

    public CollectConfiguration() {
    }

    public CollectConfiguration(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public CollectConfiguration get() {
        return this;
    }
}
