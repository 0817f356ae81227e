package org.jalrenor.config.bean;

/**
 * A service's configuration as the configuration service holds it.
 */
public interface Configuration {

    /**
     * True when the secret values of this instance are in encrypted form.
     */
    boolean isEncrypted();

    /**
     * How many earlier copies of the latest configuration file to keep.
     */
    int getMaxConfigFilesToRetain();
}
