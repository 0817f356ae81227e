package org.jalrenor.access.common;

import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

/**
 * Default non-persistent configuration where data is stored only in memory and can be passed and overridden by:
 * - Data passed via nested props object.
 * - System properties.
 *
 * Base configuration where keys and default values are obtained from ConfigKey.
 *
 */
public abstract class ConfigBase<T extends ConfigBase.ConfigKey> {
    private final String sysPropPrefix;
    protected ConfigProperties props;

    public ConfigBase(String sysPropPrefix) {
        // The prefix is prepended to every key when looking up system properties, so an empty
        // prefix makes keys match raw system property names.
        this.sysPropPrefix = Objects.requireNonNull(sysPropPrefix, "sysPropPrefix must not be null");
        // This runs before subclass fields are assigned, so an overriding createProperties sees
        // them unset here.
        props = createProperties();
    }

    protected ConfigProperties createProperties() {
        return new BasicConfigProperties(new Properties());
    }

    protected void setProperties(Properties newProperties) {
        ConfigProperties properties = createProperties();
        // Convert Properties to Map<String,String>.
        Map<String, String> map = newProperties.entrySet().stream().collect(
            Collectors.toMap(e -> String.valueOf(e.getKey()),
                e -> e.getValue() == null ? null : String.valueOf(e.getValue())));
        properties.putAll(map);
        // The new object replaces props in one assignment, so readers see either the old or the
        // full new set, never a half-filled one.
        this.props = properties;
    }

    private <V> V getValue(T key, Function<String, V> valueOf) {
        beforeGetValue(key);
        V value = getNonDefaultValue(key, valueOf);
        if (value != null) {
            return value;
        }
        // The cast is unchecked, so a default of a different type than the getter expects fails
        // only at the caller, e.g. getInt on a key whose default is a String.
        return (V) key.getDefaultValue();
    }

    private <V> V getNonDefaultValue(T key, Function<String, V> valueOf) {
        String sysProp = sysPropPrefix + key.getKey();
        // Read props once so both checks use the same snapshot if setProperties swaps it.
        ConfigProperties properties = props;

        // Check system properties first, then properties.
        if (System.getProperties().containsKey(sysProp)) {
            return valueOf.apply(System.getProperty(sysProp));
        }
        if (properties.hasProperty(key.getKey())) {
            return valueOf.apply(properties.getProperty(key.getKey()));
        }

        // If property has not been set on sysprops or on serialized data, returns null
        return null;
    }

    // Override optionally to prepare object for reading.
    protected void beforeGetValue(T key) {
        //Nothing by default
    }

    public void setValue(@Nonnull T key, @Nonnull Object value) {
        String propertyKey = Objects.requireNonNull(key, "key is required").getKey();
        String propertyValue = Objects.requireNonNull(value, "value is required").toString();
        props.setProperty(propertyKey, propertyValue);
    }

    /**
     * Checks the same two sources as getNonDefaultValue, in the other order, which changes nothing
     * for a yes/no answer.
     */
    boolean hasValue(String key) {
        return props.hasProperty(key) || System.getProperties().containsKey(sysPropPrefix + key);
    }

    public String get(T key) {
        return getString(key);
    }

    public String getString(T key) {
        return getValue(key, Function.identity());
    }

    public int getInt(T key) {
        // A stored value that isn't a number throws NumberFormatException rather than falling back
        // to the default.
        return getValue(key, (v) -> Integer.valueOf(v));
    }

    public long getLong(T key) {
        return getValue(key, (v) -> Long.valueOf(v));
    }

    public boolean getBoolean(T key) {
        // Boolean.valueOf gives false for any text other than "true", ignoring case, so a typo
        // reads as false instead of failing.
        return getValue(key, (v) -> Boolean.valueOf(v));
    }

    public double getDouble(T key) {
        return getValue(key, (v) -> Double.valueOf(v));
    }

    public float getFloat(T key) {
        return getValue(key, (v) -> Float.valueOf(v));
    }

    /**
     * Returns a latest snapshot of properties.
     */
    protected ConfigProperties getProps() {
        return props;
    }

    /**
     * Configuration keys and their types.
     */
    public interface ConfigKey {
        @Nonnull
        String getKey();

        @Nonnull
        Object getDefaultValue();
    }
}
