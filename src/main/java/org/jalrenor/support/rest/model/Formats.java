/*
 * Holds shared date-time patterns: a main one with seconds and a zone offset, and a list of
 * alternatives, which currently has one that adds milliseconds.
 */
package org.jalrenor.support.rest.model;

import lombok.experimental.UtilityClass;

@UtilityClass
public final class Formats {
    public static final String DATE_TIME_WITH_ZONE = "yyyy-MM-dd'T'HH:mm:ssXXX";

    public static final String[] DATE_TIME_OTHER_KNOWN_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            /** add other known formats here */
    };

}
