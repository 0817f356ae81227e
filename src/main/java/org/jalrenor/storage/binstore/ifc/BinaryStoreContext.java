package org.jalrenor.storage.binstore.ifc;

import java.util.Properties;
import java.util.function.Supplier;

import org.jalrenor.access.client.AccessClient;
import org.jalrenor.common.concurrency.LockingMapFactoryProvider;

/**
 * Shared services handed to providers: locking, HA settings, access client and trace ids.
 */
public interface BinaryStoreContext {

    LockingMapFactoryProvider getLockingMapFactoryProvider();

    Properties getHaProperties();

    /**
     * Same existence check as BinaryRegistryService, keyed by a string.
     */
    public boolean exists(String binaryElement);

    /**
     *
     * @return the access client if available
     */
    AccessClient getAccessClient();

    /**
     * Get the trace id to correlate logs of the same request
     */
    Supplier<String> getTraceIdSupplier();
}
