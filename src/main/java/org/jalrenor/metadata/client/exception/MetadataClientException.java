/*
 * Unchecked exception that the metadata client throws on failure, either with a message alone or
 * wrapping a causing throwable.
 */
package org.jalrenor.metadata.client.exception;

/**
 * Generic metadata-client exception class.
 */
public class MetadataClientException extends RuntimeException {

    public MetadataClientException(String message, Throwable e) {
        super(message, e);
    }

    public MetadataClientException(String message) {
        super(message);
    }
}
