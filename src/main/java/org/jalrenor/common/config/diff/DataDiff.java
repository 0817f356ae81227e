/*
 * An immutable value object for one field change. Equality and hashing cover all four fields, so
 * diffs with the same path, field and values are interchangeable as set members or map keys.
 */
package org.jalrenor.common.config.diff;

import java.util.Objects;

/**
 * One change to merge: the new value of the field at a "»"-separated path. The prefix context is the path of
 * the object the field name is relative to (null or empty at the top).
 */
public class DataDiff<T> {

    private final String prefixContext;
    private final String fieldName;
    private final Object oldValue;
    private final T newValue;

    /**
     * A top-level diff with no known previous value, so both the prefix context and the old value
     * are null.
     */
    public DataDiff(String fieldName, T newValue) {
        this(null, fieldName, null, newValue);
    }

    public DataDiff(String fieldName, Object oldValue, T newValue) {
        this(null, fieldName, oldValue, newValue);
    }

    public DataDiff(String prefixContext, String fieldName, Object oldValue, T newValue) {
        this.prefixContext = prefixContext;
        this.fieldName = fieldName;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public String getPrefixContext() {
        return prefixContext;
    }

    public String getFieldName() {
        return fieldName;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public T getNewValue() {
        return newValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof check ignores the type argument, so diffs with equal contents but
        // different T compare equal.
        if (!(o instanceof DataDiff)) {
            return false;
        }
        DataDiff<?> other = (DataDiff<?>) o;
        return Objects.equals(prefixContext, other.prefixContext) && Objects.equals(fieldName, other.fieldName)
                && Objects.equals(oldValue, other.oldValue) && Objects.equals(newValue, other.newValue);
    }

    @Override
    public int hashCode() {
        return Objects.hash(prefixContext, fieldName, oldValue, newValue);
    }

    @Override
    public String toString() {
        // The prefix and "|" are printed only when the prefix is not null; an empty prefix still
        // prints "|". For example, prefix "a", field "b" and a change from 1 to 2 give
        // "DataDiff{a|b: 1 -> 2}".
        return "DataDiff{" + (prefixContext == null ? "" : prefixContext + "|") + fieldName + ": " + oldValue
                + " -> " + newValue + "}";
    }
}
