/*
 * Maps package operations onto the shared base client: a create or update goes out as a patch
 * keyed by the package id under the packages path, and a lookup fetches one package by id.
 */
package org.jalrenor.metadata.client;

import java.util.Optional;

import org.jalrenor.metadata.client.http.MetadataHttpClient;
import org.jalrenor.metadata.client.model.MetadataPackage;
import org.jalrenor.metadata.client.model.MetadataPackageImpl;

/**
 * Implementation of PackageClient
 */
public class PackageClientImpl extends MetadataClientBaseImpl<PackageClient> implements PackageClient {
    private static final String PACKAGES_PATH = "packages";

    public PackageClientImpl(MetadataHttpClient metadataHttpClient) {
        super(metadataHttpClient);
    }

    @Override
    public void createOrUpdate(MetadataPackage metadataPackage) {
        patch(PACKAGES_PATH, metadataPackage.getPkgid(), metadataPackage);
    }

    @Override
    public MetadataPackage findPackageById(String pkgid) {
        Optional<MetadataPackageImpl> entity = findEntityByName(PACKAGES_PATH, pkgid, MetadataPackageImpl.class);
        // An empty Optional means no package was found, and it is turned into null as
        // PackageClient promises.
        return entity.orElse(null);
    }

}
