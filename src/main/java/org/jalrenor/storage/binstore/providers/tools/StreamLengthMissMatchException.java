package org.jalrenor.storage.binstore.providers.tools;

import java.io.IOException;

/**
 * An exception indicating an error occurred while adding a binary to the binary file store
 */
public class StreamLengthMissMatchException extends IOException {

    /**
     * Constructs a new binary insertion error with the specified detail message.
     *
     * @param message The detail message
     */
    public StreamLengthMissMatchException(String message) {
        // Only the message is kept; no cause is attached.
        super(message);
    }
}
