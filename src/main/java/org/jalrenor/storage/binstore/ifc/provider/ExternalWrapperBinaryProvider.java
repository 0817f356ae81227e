package org.jalrenor.storage.binstore.ifc.provider;

import org.jalrenor.storage.binstore.ifc.ProviderConnectMode;

/**
 * A provider that wraps an external store and must be connected before use.
 */
public interface ExternalWrapperBinaryProvider extends BinaryProvider {

    /**
     * Set the mode before calling connect, since connect depends on it.
     */
    void setConnectMode(ProviderConnectMode connectMode);

    /**
     * @param providerInstanceId id of the provider
     * @return true if external was used
     */
    boolean connect(String providerInstanceId);
}
