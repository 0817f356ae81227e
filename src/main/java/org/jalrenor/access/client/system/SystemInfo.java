package org.jalrenor.access.client.system;

import javax.annotation.Nonnull;

/**
 * Information about the current Access server.
 *
 *
 */
public interface SystemInfo {
    /**
     * @return Detailed version information about this Access server.
     */
    @Nonnull
    Version getVersion();
}
