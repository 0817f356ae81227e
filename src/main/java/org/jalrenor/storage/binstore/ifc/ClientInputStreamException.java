/*
 * Checked IOException subtype that always takes both a message and a cause.
 */
package org.jalrenor.storage.binstore.ifc;

import java.io.IOException;

public class ClientInputStreamException extends IOException {
    public ClientInputStreamException(String message, Exception cause) {
        super(message, cause);
    }
}
