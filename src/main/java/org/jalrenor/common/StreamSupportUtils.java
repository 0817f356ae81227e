package org.jalrenor.common;

import java.util.Map;
import java.util.stream.Stream;

/**
 * Helpers that let callers stream maps that may be null, without their own null checks.
 */
public final class StreamSupportUtils {

    private StreamSupportUtils() {
    }

    /**
     * A null map gives an empty stream.
     */
    public static <K, V> Stream<Map.Entry<K, V>> mapEntriesStream(Map<K, V> map) {
        return map == null ? Stream.empty() : map.entrySet().stream();
    }
}
