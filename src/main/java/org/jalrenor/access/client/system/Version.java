package org.jalrenor.access.client.system;

import javax.annotation.Nonnull;

/**
 * Detailed description about a version of Access server.
 *
 *
 */
public interface Version {
    /**
     * @return The name of this version.
     */
    @Nonnull
    String getName();
}
