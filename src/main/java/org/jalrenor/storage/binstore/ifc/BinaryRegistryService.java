/*
 * Answers whether a binary, identified by a string, exists.
 */
package org.jalrenor.storage.binstore.ifc;

public interface BinaryRegistryService {

    public boolean exists(String binaryElement);

}
