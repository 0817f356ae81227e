/*
 * Contract for a provider that can run an optimization pass.
 */
package org.jalrenor.storage.binstore.providers.base;

public interface BinaryProviderOptimizationSupport {
    void optimize();
}
