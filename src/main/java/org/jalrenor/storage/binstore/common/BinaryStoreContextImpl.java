/*
 * Holds the shared services a binary store needs and hands them out through the BinaryStoreContext
 * interface: a locking map factory provider, HA properties, a registry used for existence checks,
 * an access client provider and a trace id supplier. The constructor sets everything. exists and
 * getAccessClient delegate on each call rather than caching a result.
 */
package org.jalrenor.storage.binstore.common;

import java.util.Properties;
import java.util.function.Supplier;

import org.jalrenor.access.client.AccessClient;
import org.jalrenor.access.client.AccessClientProvider;
import org.jalrenor.common.concurrency.LockingMapFactoryProvider;
import org.jalrenor.storage.binstore.ifc.BinaryRegistryService;
import org.jalrenor.storage.binstore.ifc.BinaryStoreContext;

/**
 * Binary store context implementation container.
 *
 */
public class BinaryStoreContextImpl implements BinaryStoreContext {

    private final LockingMapFactoryProvider lockingMapFactoryProvider;
    private final Properties haProperties;
    private final BinaryRegistryService binaryRegistryService;
    private final AccessClientProvider accessClientProvider;
    private Supplier<String> traceIdSupplier;


    public BinaryStoreContextImpl(LockingMapFactoryProvider lockingMapFactoryProvider, Properties haProps,
                                  BinaryRegistryService binaryRegistryService,
                                  AccessClientProvider accessClientProvider, Supplier<String> traceIdSupplier) {
        this.lockingMapFactoryProvider = lockingMapFactoryProvider;
        // Stored by reference, so later changes to this Properties object are visible through
        // getHaProperties.
        this.haProperties = haProps;
        this.binaryRegistryService = binaryRegistryService;
        this.accessClientProvider = accessClientProvider;
        this.traceIdSupplier = traceIdSupplier;
    }

    @Override
    public LockingMapFactoryProvider getLockingMapFactoryProvider() {
        return lockingMapFactoryProvider;
    }

    @Override
    public Properties getHaProperties() {
        return this.haProperties;
    }

    @Override
    public boolean exists(String sha1) {
        // Existence by SHA-1 is answered by the registry service alone.
        return binaryRegistryService.exists(sha1);
    }

    @Override
    public AccessClient getAccessClient() {
        // Asks the provider on every call, so the client returned is whatever the provider
        // supplies at that moment.
        return accessClientProvider.getAccessClient();
    }

    @Override
    public Supplier<String> getTraceIdSupplier() {
        return traceIdSupplier;
    }
}
