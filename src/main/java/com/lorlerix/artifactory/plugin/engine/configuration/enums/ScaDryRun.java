package com.lorlerix.artifactory.plugin.engine.configuration.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * Define sca enum to handle dry run options
 *
 */
public enum ScaDryRun {
    DISABLED("off", 0),
    UPLOAD("upload", 1),
    CHECK("check", 2);

    private final String value;
    private final int level;
    /**
     * Filled once in the static block after all constants exist, then only read.
     */
    private static final Map<String, ScaDryRun> valuesMap = new HashMap<>();

    // put all the const to a map to search by value later
    static {
        for (ScaDryRun type : ScaDryRun.values()) {
            valuesMap.put(type.value, type);
        }
    }

    ScaDryRun(String value, int level) {
        this.value = value;
        this.level = level;
    }

    public String getValue() {
        return value;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Lookup is exact and case-sensitive. Unknown or null input returns null, not DISABLED.
     */
    public static ScaDryRun getByValue(String result) {
        return valuesMap.get(result);
    }
}
