package org.jalrenor.storage.binstore.providers.base;

/**
 * @param <T> Type of object returned for the call
 */
public interface BinaryProviderVisitor<T> {
    /**
     * Returns the result of visiting one provider.
     */
    T visit(BinaryProviderBase provider);
}
