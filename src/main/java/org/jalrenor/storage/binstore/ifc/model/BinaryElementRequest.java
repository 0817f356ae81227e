package org.jalrenor.storage.binstore.ifc.model;

/**
 * Used to store metadata of a file request done on provider chain
 */
public interface BinaryElementRequest extends BinaryElement {

    /**
     * Response map containing providers answer for this request.
     */
    BinaryProvidersResponseMap response();
}
