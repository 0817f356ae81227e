package org.jalrenor.config.watch;

/**
 * What happened to a watched file. REGISTRATION is an existing file announced when its directory is registered.
 */
public enum FileEventType {
    CREATE,
    DELETE,
    MODIFY,
    REGISTRATION;

    /**
     * Maps a watch event kind name ("ENTRY_CREATE", "ENTRY_DELETE", "ENTRY_MODIFY") or a constant's name.
     */
    public static FileEventType fromValue(String value) {
        // "ENTRY_MODIFY" gives MODIFY and "REGISTRATION" gives REGISTRATION. An unknown name
        // throws IllegalArgumentException; a null value throws NullPointerException.
        return valueOf(value.startsWith("ENTRY_") ? value.substring("ENTRY_".length()) : value);
    }
}
