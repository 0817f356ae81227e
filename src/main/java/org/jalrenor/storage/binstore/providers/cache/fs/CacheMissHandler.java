/*
 * Single-method hook that supplies an input stream for a request whose binary is not cached; it
 * may throw IOException.
 */
package org.jalrenor.storage.binstore.providers.cache.fs;

import java.io.IOException;
import java.io.InputStream;

import org.jalrenor.storage.binstore.ifc.model.BinaryElementRequest;

@FunctionalInterface
public interface CacheMissHandler {
    InputStream handleCacheMiss(BinaryElementRequest request) throws IOException;
}
