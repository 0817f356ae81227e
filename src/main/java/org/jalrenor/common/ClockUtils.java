/*
 * Reads the current wall-clock time as milliseconds since the epoch.
 */
package org.jalrenor.common;

public final class ClockUtils {

    private ClockUtils() {
    }

    public static long epochMillis() {
        return System.currentTimeMillis();
    }
}
