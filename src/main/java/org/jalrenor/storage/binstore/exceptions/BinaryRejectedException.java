package org.jalrenor.storage.binstore.exceptions;

import java.io.IOException;

/**
 * A binary whose computed checksum differs from the expected one.
 */
public class BinaryRejectedException extends IOException {

    public BinaryRejectedException(String algorithm, String expected, String actual) {
        super("Checksum mismatch for " + algorithm + ": expected '" + expected + "' but was '" + actual + "'");
    }
}
