package org.jalrenor.storage.binstore.ifc;

/**
 * How an external wrapper provider treats binaries of the external store it connects to. No
 * caller names a mode yet, so it has no constants.
 */
public enum ProviderConnectMode {
}
