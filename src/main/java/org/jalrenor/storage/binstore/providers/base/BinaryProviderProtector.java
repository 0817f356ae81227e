/*
 * Contract for checking whether a given file name is permitted.
 */
package org.jalrenor.storage.binstore.providers.base;

public interface BinaryProviderProtector {
    void assertPermitted(String fileName);
}
