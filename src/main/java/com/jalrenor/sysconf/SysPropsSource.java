package com.jalrenor.sysconf;

/**
 * Config values from JVM system properties: key "a.b" is read from property "jf.a.b".
 */
class SysPropsSource {

    private static final String PREFIX = "jf.";

    static String toSysPropsKey(String key) {
        // Unlike the environment source, the key keeps its case and its dots.
        return PREFIX + key;
    }

    String get(String key) {
        return System.getProperty(toSysPropsKey(key));
    }
}
