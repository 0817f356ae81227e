package org.jalrenor.storage.binstore.ifc.model;

import java.io.Serializable;
import java.util.Map;

/**
 * The identity of one binary: its checksums, its length (-1 when unknown) and request headers.
 */
public interface BinaryElement extends Serializable {

    String getSha1();

    String getSha2();

    String getMd5();

    long getLength();

    Map<String, String> getHeaders();

    void addHeader(BinaryElementHeaders header, String value);
}
