/*
 * Interface for binary providers backed by a filesystem directory. It joins the provider,
 * file-strategy and file-collection interfaces and adds the binaries directory, a file lookup by
 * checksum, and accessibility and free-space checks.
 */
package org.jalrenor.storage.binstore.providers;

import java.io.File;

import javax.annotation.Nonnull;

import org.jalrenor.storage.binstore.ifc.provider.BinaryProvider;
import org.jalrenor.storage.binstore.providers.base.BinaryProviderFileCollectionSupport;
import org.jalrenor.storage.binstore.providers.base.FileProviderStrategy;

/**
 *
 * An abstraction layer for accessing persistent data.
 *
 */
public interface FileBinaryProvider extends BinaryProvider, FileProviderStrategy, BinaryProviderFileCollectionSupport {
    @Nonnull
    File getBinariesDir();

    @Nonnull
    File getFile(String checksum);

    boolean isAccessible();

    long getFreeSpace();
}
