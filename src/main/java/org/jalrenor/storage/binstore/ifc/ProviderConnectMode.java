package org.jalrenor.storage.binstore.ifc;

/**
 * How an external wrapper provider treats binaries of the external store it connects to.
 */
public enum ProviderConnectMode {
    // Serve binaries from the external store as they are
    PASS_THROUGH,
    // Copy binaries into the provider chain when read
    COPY,
    // Copy binaries into the provider chain and delete them from the external store
    MOVE
}
