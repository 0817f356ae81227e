package org.jalrenor.config.bean.mutable;

import org.jalrenor.config.bean.Configuration;

/**
 * The changeable view of a configuration.
 */
public interface MutableConfiguration extends Configuration {

    /**
     * Clears the secret system properties of this instance (they must not come from a secret file).
     */
    void clearSecretSystemProperties();

    /**
     * Takes the secret values that are set in the given configuration read from a secret file.
     */
    void overrideSecretPropertyValues(MutableConfiguration secretConfiguration);
}
