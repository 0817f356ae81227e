/*
 * Cache provider operations the miss handler relies on: a temp file, the cache file for a sha1,
 * and an access notification.
 */
package org.jalrenor.storage.binstore.providers.cache.fs;

import java.io.File;

import org.jalrenor.storage.binstore.ifc.provider.BinaryProvider;

public interface FileCacheProvider extends BinaryProvider {
    File createTempFile();

    File getFile(String sha1);

    void entryAccessed(File file);
}
