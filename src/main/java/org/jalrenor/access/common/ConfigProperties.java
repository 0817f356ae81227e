/*
 * Declares string key/value operations that check, read, write and remove single keys or apply a
 * whole map at once.
 */
package org.jalrenor.access.common;

import java.util.Map;

/**
 * String key/value configuration storage.
 */
public interface ConfigProperties {

    boolean hasProperty(String key);

    String getProperty(String key);

    void setProperty(String key, String value);

    void removeProperty(String key);

    void putAll(Map<String, String> values);
}
