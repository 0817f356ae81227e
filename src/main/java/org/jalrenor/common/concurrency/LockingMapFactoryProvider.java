package org.jalrenor.common.concurrency;

/**
 * Supplies the locking maps a binary store shares between nodes; held by the binary store context.
 */
public interface LockingMapFactoryProvider {
}
