package org.jalrenor.storage.binstore.config.model;

/**
 * One provider param: an element of the provider with its text value, e.g.
 * {@code <credential>secret</credential>}.
 */
public class Param {
    private final String name;
    private String value;

    public Param(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
