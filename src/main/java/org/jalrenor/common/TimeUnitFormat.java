/*
 * Converts the duration to whole milliseconds, truncating anything smaller. Below 1000 ms it
 * prints milliseconds, below 60000 ms seconds, otherwise minutes, each with two decimals; for
 * example, 90000 ms gives "1.50 minutes".
 */
package org.jalrenor.common;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Human readable durations, e.g. "250 ms", "1.50 seconds", "2.00 minutes".
 */
public final class TimeUnitFormat {

    private TimeUnitFormat() {
    }

    public static String getTimeString(long time, TimeUnit unit) {
        long millis = unit.toMillis(time);
        if (millis < 1000) {
            return millis + " ms";
        }
        if (millis < 60_000) {
            return String.format(Locale.ROOT, "%.2f seconds", millis / 1000.0);
        }
        return String.format(Locale.ROOT, "%.2f minutes", millis / 60_000.0);
    }
}
