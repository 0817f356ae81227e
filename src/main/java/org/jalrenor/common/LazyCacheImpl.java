package org.jalrenor.common;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * {@link LazyCache} over a Guava cache whose entries expire a given number of minutes after they are written.
 * The loader of many keys and the loader of all values are optional (null): without the first, missing keys are
 * loaded one by one; without the second, {@link #asMap()} returns what is cached (with it, only while nothing is).
 */
public class LazyCacheImpl<K, V> implements LazyCache<K, V> {

    private final Function<K, V> loadOne;
    private final Function<List<K>, Map<K, V>> loadMany;
    private final Supplier<Map<K, V>> loadAll;
    private final Cache<K, V> cache;
    /**
     * Kept per thread, so a loadAll that calls asMap() on its own thread gets the cached values
     * instead of recursing. Other threads are not affected.
     */
    private final ThreadLocal<Boolean> loadingAll = ThreadLocal.withInitial(() -> false);

    public LazyCacheImpl(Function<K, V> loadOne, Function<List<K>, Map<K, V>> loadMany, Supplier<Map<K, V>> loadAll,
            int ttlMinutes) {
        this.loadOne = loadOne;
        this.loadMany = loadMany;
        this.loadAll = loadAll;
        // Entries expire ttlMinutes after their last write; reads do not extend them.
        this.cache = CacheBuilder.newBuilder().expireAfterWrite(ttlMinutes, TimeUnit.MINUTES).build();
    }

    @Override
    public Optional<V> value(K key) {
        V value = cache.getIfPresent(key);
        // Guava caches hold no nulls, so null means not cached. A null load is not stored and is
        // tried again on the next call.
        if (value == null) {
            value = loadOne.apply(key);
            if (value != null) {
                cache.put(key, value);
            }
        }
        return Optional.ofNullable(value);
    }

    @Override
    public Map<K, Optional<V>> getValues(Collection<K> keys) {
        Map<K, Optional<V>> result = new HashMap<>();
        List<K> missing = new ArrayList<>();
        for (K key : keys) {
            V value = cache.getIfPresent(key);
            if (value == null) {
                missing.add(key);
            }
            // Missing keys get an empty entry first, replaced below once loaded.
            result.put(key, Optional.ofNullable(value));
        }
        if (!missing.isEmpty()) {
            if (loadMany == null) {
                // Without a bulk loader each key goes through value(), one load per key.
                missing.forEach(key -> result.put(key, value(key)));
            } else {
                Map<K, V> loaded = loadMany.apply(missing);
                missing.forEach(key -> {
                    // A null result map and a key absent from it both count as not found.
                    V value = loaded == null ? null : loaded.get(key);
                    if (value != null) {
                        cache.put(key, value);
                    }
                    result.put(key, Optional.ofNullable(value));
                });
            }
        }
        return result;
    }

    @Override
    public V valueFromCache(K key) {
        return cache.getIfPresent(key);
    }

    @Override
    public void put(K key, V value) {
        cache.put(key, value);
    }

    @Override
    public void invalidate(Collection<K> keys) {
        cache.invalidateAll(keys);
    }

    @Override
    public void invalidateAll() {
        cache.invalidateAll();
    }

    @Override
    public Map<K, V> asMap() {
        // The loader for all may itself read asMap() (it fills the cache, then returns it), so it runs only
        // when nothing is cached yet and never re-entered on the same thread.
        if (loadAll != null && cache.size() == 0 && !loadingAll.get()) {
            loadingAll.set(true);
            try {
                Map<K, V> all = loadAll.get();
                if (all != null) {
                    cache.putAll(all);
                }
            } finally {
                // Reset in finally so a failed load does not block later loads on this thread.
                loadingAll.set(false);
            }
        }
        // A copy: callers get a snapshot and cannot change the cache through it.
        return new HashMap<>(cache.asMap());
    }
}
