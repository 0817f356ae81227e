package org.jalrenor.metadata.client;

import org.jalrenor.metadata.client.model.MetadataPackage;

/**
 * Interface to Metadata Packages API
 */
public interface PackageClient extends MetadataClientBase<PackageClient> {

    /**
     * Create a new metadata package or update a metadata package's attributes.
     *
     * @param metadataPackage the package to create or update.
     */
    void createOrUpdate(MetadataPackage metadataPackage);

    /**
     * Find the metadata package with the given id.
     *
     * @param pkgid the id of the package.
     * @return the metadata package having the id or {@code null} if not found.
     */
    MetadataPackage findPackageById(String pkgid);
}
