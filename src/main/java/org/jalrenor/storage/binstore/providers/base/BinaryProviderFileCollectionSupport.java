/*
 * Lets a provider write its files to an object stream; the directory and the id-to-sha1 map may be
 * null.
 */
package org.jalrenor.storage.binstore.providers.base;

import java.io.ObjectOutputStream;
import java.util.Map;

import javax.annotation.Nullable;

public interface BinaryProviderFileCollectionSupport {
    void collectFiles(@Nullable String skyNetDir, @Nullable Map<String, String> fileIdSha1Map, ObjectOutputStream out);
}
