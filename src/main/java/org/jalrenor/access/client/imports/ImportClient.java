package org.jalrenor.access.client.imports;

import javax.annotation.Nonnull;

import org.jalrenor.access.client.AccessClientBase;
import org.jalrenor.access.rest.imports.ImportEntitiesRequest;

/**
 * Provides import of security entities.
 */
public interface ImportClient extends AccessClientBase<ImportClient> {
    /**
     * Import bulk entities from export model
     *
     * @param importEntitiesRequest ImportEntitiesRequest to import
     * @param overwritePreexisting whether to override existing objects.
     */
    void importSecurityEntities(@Nonnull ImportEntitiesRequest importEntitiesRequest,
                                boolean overwritePreexisting);
}
