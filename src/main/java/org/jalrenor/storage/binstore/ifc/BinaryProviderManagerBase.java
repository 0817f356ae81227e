/*
 * Gives access to the shared store context, the chain's first provider, factories for binary
 * elements and for streams (with or without a properties map), the access client and its service
 * id, and a supplier of trace ids.
 */
package org.jalrenor.storage.binstore.ifc;

import java.io.InputStream;
import java.util.Map;
import java.util.function.Supplier;

import org.jalrenor.access.client.AccessClient;
import org.jalrenor.storage.binstore.ifc.model.BinaryElement;
import org.jalrenor.storage.binstore.ifc.provider.BinaryProvider;

public interface BinaryProviderManagerBase {

    BinaryStoreContext getBinaryStoreContext();

    /**
     * Further providers in the chain are reached by calling next() on the one returned here.
     */
    BinaryProvider getFirstBinaryProvider();

    BinaryElement createBinaryElement(String sourceRepo, String path, String checksum, long length);

    BinaryStream createBinaryStream(InputStream is);

    BinaryStream createBinaryStream(InputStream is, Map<String, String> properties);

    AccessClient getAccessClient();

    String getAccessServiceId();

    /**
     * Get the trace id to correlate logs of the same request
     */
    Supplier<String> getTraceIdSupplier();
}
