package org.jalrenor.storage.binstore.ifc;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * The stream handed to a client; it marks the content as coming from the binary store.
 */
public class ClientStream extends FilterInputStream {

    public ClientStream(InputStream in) {
        super(in);
    }
}
