/*
 * Checked IOException subtype that carries a message and the exception that caused it.
 */
package org.jalrenor.storage.binstore.common;

import java.io.IOException;

public class ClientInputStreamException extends IOException {
    public ClientInputStreamException(String message, Exception e) {
        super(message, e);
    }
}
