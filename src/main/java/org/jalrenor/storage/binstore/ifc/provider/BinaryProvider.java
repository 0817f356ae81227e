package org.jalrenor.storage.binstore.ifc.provider;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nonnull;

import org.jalrenor.storage.binstore.exceptions.BinaryNotFoundException;
import org.jalrenor.storage.binstore.exceptions.BinaryRejectedException;
import org.jalrenor.storage.binstore.exceptions.BinaryStorageException;
import org.jalrenor.storage.binstore.ifc.BinaryStream;
import org.jalrenor.storage.binstore.ifc.model.BinaryElement;
import org.jalrenor.storage.binstore.ifc.model.BinaryElementRequest;
import org.jalrenor.storage.binstore.ifc.model.BinaryProvidersResponseMap;
import org.jalrenor.storage.binstore.ifc.model.StorageInfo;

/**
 * Defines the API a provider need to respond to in order to be part of a binary provider chain
 */
public interface BinaryProvider {

    /**
     * Check if the requested element exists in this provider.
     *
     * @param binaryElement
     * @return the providers response map
     */
    BinaryProvidersResponseMap exists(BinaryElementRequest binaryElement) throws BinaryStorageException;

    /**
     * Returns the binary element stream
     *
     * @param binaryElement
     * @return the binary element stream
     */
    @Nonnull
    InputStream getStream(BinaryElementRequest binaryElement) throws BinaryStorageException, BinaryNotFoundException;

    /**
     * Add a stream into this provider.
     *
     * @param binaryStream
     * @return the binary element resulted from the add action
     */
    BinaryElement addStream(BinaryStream binaryStream)
            throws IOException, BinaryStorageException, BinaryRejectedException;

    /**
     * Delete a binary element if possible
     *
     * @param binaryElement
     * @return true is element deleted
     */
    boolean delete(BinaryElementRequest binaryElement);

    /**
     * @return Storage information for the provider
     */
    @Nonnull
    StorageInfo getStorageInfo();

    /**
     * @return the next binary provider in the chain
     */
    BinaryProvider next();
}
