package com.jalrenor.sysconf;

import java.util.Map;

/**
 * Config values from environment variables: key "shared.node.id" is read from "JF_SHARED_NODE_ID" (upper case,
 * dots as underscores, "JF_" prefix).
 */
class EnvVarsSource {

    private static final String PREFIX = "JF_";

    private final Map<String, String> envVars;

    EnvVarsSource() {
        this(System.getenv());
    }

    /**
     * Reads the given variables instead of the process environment.
     */
    EnvVarsSource(Map<String, String> envVars) {
        // The map is kept as given, not copied.
        this.envVars = envVars;
    }

    /**
     * Only dots are mapped; other characters stay as they are, so "a-b.c" is read from "JF_A-B_C".
     */
    static String toEnvVarKey(String key) {
        return PREFIX + key.toUpperCase().replace('.', '_');
    }

    String get(String key) {
        return envVars.get(toEnvVarKey(key));
    }
}
