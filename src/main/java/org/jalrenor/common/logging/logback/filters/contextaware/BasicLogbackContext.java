/*
 * Resolves string values for dotted keys from three sources: values put directly, per-key
 * suppliers, and an ordered list of retrievers. When a full key has no value, the lookup walks
 * back to shorter dot prefixes and reads the leftover segments as a JSON path into the object
 * found there. get may cache each answer, including the nil marker for a known-missing value.
 * clear resets data, fetchers and cache but keeps the retrievers.
 */
package org.jalrenor.common.logging.logback.filters.contextaware;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jayway.jsonpath.JsonPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public class BasicLogbackContext implements LogbackContext {

    /**
     * When true, get stores every non-null lookup result in cachedValues and answers later calls
     * for the same key from there.
     */
    private final Boolean useCache;
    private ObjectMapper mapper;
    private Map<String, Object> data = new HashMap<>();
    private Map<String, String> cachedValues = new HashMap<>();
    private Map<String, Supplier<Object>> fetchers = new HashMap<>();
    private List<DataRetriever> retrievers = new ArrayList<>();

    private static final String JSON_PATH_PREFIX = "$.";
    /**
     * Holds each compiled path, keyed by its "$." text, so each distinct suffix is compiled once
     * and reused.
     */
    private Map<String, JsonPath> jsonPaths = new ConcurrentHashMap<>();

    public BasicLogbackContext(Boolean useCache) {
        this.useCache = useCache;
        mapper = new ObjectMapper();
    }

    public BasicLogbackContext() {
        this(true);
    }

    /**
     * Strings give null so the caller returns the nil marker; any other object is converted by
     * Jackson into a Map for JsonPath to read.
     */
    private Map getMapValue(Object value) {
        if (value instanceof String) {
            return null;
        }
        return mapper.convertValue(value, Map.class);
    }

    public void addDataRetriever(DataRetriever retriever) {
        retrievers.add(retriever);
    }

    public void setKeyValueFetcher(String key, Supplier<Object> supplier) {
        fetchers.put(key, supplier);
    }

    @Override
    public void put(String key, Object value) {
        data.put(key, value);
    }

    @Override
    public String get(String key) {
        // A cached nil marker still counts as a hit, so a key once found missing is not looked up
        // again.
        if (useCache && cachedValues.containsKey(key)) {
            String value = cachedValues.get(key);
            if (Objects.equals(value, "___n_i_l___")) {
                return null;
            }
            return value;
        }
        String value = findFirstMatchingKey(key, null);
        // A null result from an empty key or no value at any prefix is not cached and is looked up
        // again on the next call.
        if (useCache && value != null) {
            cachedValues.put(key, value);
        }
        if (Objects.equals(value, "___n_i_l___")) {
            return null;
        }
        return value;
    }

    private String findFirstMatchingKey(String key, String suffix) {
        if (key == null || key.isEmpty()) {
             return null;
        }
        Object value = getExplicitValue(key);
        String calculatedValue = null;
        if (value == null) {
            // Example: for "a.b.c" with nothing stored, this recurses with ("a.b", "c") and then
            // ("a", "b.c"). The check is > 0, so a key starting with a dot never yields an empty
            // prefix.
            int prefixIndex = key.lastIndexOf(".");
            if (prefixIndex > 0) {
                String newKey = key.substring(0, prefixIndex);
                String newSuffix = key.substring(prefixIndex + 1) + (suffix == null ? "" : "." + suffix);
                if (!newKey.isEmpty()) {
                    calculatedValue = findFirstMatchingKey(newKey, newSuffix);
                }
            }
        } else if (value instanceof String) {
            // A String found at a prefix is returned as is, even when a suffix remains. For
            // example, "a" = "x" answers "a.b.c" with "x".
            calculatedValue = (String) value;
        } else {
            // The suffix holds every segment below this key, e.g. "b.c" for "a.b.c" found at "a".
            if (suffix != null && !suffix.isEmpty()) {
                Map mapValue = getMapValue(value);
                if (mapValue == null) {
                    return "___n_i_l___";
                }
                String jsonPathKey = JSON_PATH_PREFIX + suffix;
                JsonPath jsonPath = jsonPaths.get(jsonPathKey);
                if (jsonPath == null) {
                    jsonPath = JsonPath.compile(jsonPathKey);
                    jsonPaths.put(jsonPathKey, jsonPath);
                }
                try {
                    // A missing path makes the read fail. It is swallowed, and the result becomes
                    // the nil marker.
                    calculatedValue = Objects.toString(jsonPath.read(mapValue), null);
                } catch (Exception e) {
                    // ignore
                }
            } else {
                // With no suffix, the object found at the full key is rendered with
                // String.valueOf.
                calculatedValue = String.valueOf(value);
            }
            if (calculatedValue == null) {
                calculatedValue = "___n_i_l___";
            }
        }
        return calculatedValue;
    }

    private Object getExplicitValue(String key) {
        Object value = data.get(key);
        if (value == null) {
            Supplier<Object> fetcher = fetchers.get(key);
            if (fetcher != null) {
                try {
                    // A supplier that throws is treated as having no value, so the lookup moves on
                    // to the retrievers.
                    value = fetcher.get();
                } catch (Exception e) {
                    value = null;
                }
            }
        }
        // Retrievers are called in order, and the first non-null answer wins.
        if (value == null) {
            for (DataRetriever retriever : retrievers) {
                value = retriever.get(key);
                if (value != null) {
                    break;
                }
            }
        }
        return value;
    }

    @Override
    public void clear() {
        // Retrievers survive clear; cached values are dropped together with the data.
        data.clear();
        fetchers.clear();
        cachedValues.clear();
    }

    @Override
    public void remove(String key) {
        // Only the put value is removed; a fetcher or cached value for the same key stays in
        // place.
        data.remove(key);
    }

    @Override
    public void destroy() {

    }

    /**
     * Cached values already fetched through this supplier stay until clear.
     */
    public void removeFetcher(String key) {
        fetchers.remove(key);
    }
}
