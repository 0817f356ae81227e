package org.jalrenor.common;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;

/**
 * A cache that loads missing values on demand.
 */
public interface LazyCache<K, V> {

    /**
     * The cached value, loaded when missing; empty when the loader finds nothing.
     */
    Optional<V> value(K key);

    /**
     * Values of all given keys; missing ones are loaded together.
     */
    Map<K, Optional<V>> getValues(Collection<K> keys);

    /**
     * The cached value only, never loaded; null when not cached.
     */
    V valueFromCache(K key);

    /**
     * Stores the value directly, replacing any cached one, without calling a loader.
     */
    void put(K key, V value);

    /**
     * Later reads of these keys load them again.
     */
    void invalidate(Collection<K> keys);

    /**
     * Empties the cache; asMap() may then run the loader for all values again.
     */
    void invalidateAll();

    /**
     * All values: the cached ones; when nothing is cached and a loader for all is given, loaded all at once first.
     */
    Map<K, V> asMap();
}
