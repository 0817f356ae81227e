/*
 * Callback contract for binary providers: report an error with its provider id and bootstrap
 * config, ask for optimization, read the provider class map, and register context and
 * cluster-change listeners.
 */
package org.jalrenor.storage.binstore.providers.base;

import java.util.Map;

import org.jalrenor.storage.binstore.ifc.BinaryProviderManagerBase;
import org.jalrenor.storage.binstore.ifc.ClusterChangesListener;
import org.jalrenor.storage.binstore.ifc.ContextListener;

public interface BinaryProviderCallback extends BinaryProviderManagerBase {
    void notifyError(String providerId, String bootstrapConfig, Throwable throwable);

    void needOptimization();

    Map<String,Class> getBinaryProvidersMap();

    void registerContextListener(ContextListener listener);

    void registerClusterChangedListener(ClusterChangesListener listener);
}
