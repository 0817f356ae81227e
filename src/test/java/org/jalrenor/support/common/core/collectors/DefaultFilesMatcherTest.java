/*
 * Tests that .log and .zip files are chosen by the calendar day of their last-modified time in the
 * JVM default zone. The test sets Asia/Jerusalem as the default and restores the earlier zone
 * after each test. Both bounds of the configuration are noon on May 10, and files just inside and
 * just outside that day are checked.
 */
package org.jalrenor.support.common.core.collectors;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.TimeZone;

import org.jalrenor.support.common.config.SystemLogsConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DefaultFilesMatcherTest {

    /**
     * Captured once at class load, before any test changes the default, so restoreZone puts back
     * the zone the JVM started with.
     */
    private static final TimeZone ORIGINAL = TimeZone.getDefault();

    @TempDir
    Path dir;

    private final DefaultFilesMatcher matcher = new DefaultFilesMatcher();

    /**
     * Without this, later tests in the same JVM would run in the zone set here.
     */
    @AfterEach
    void restoreZone() {
        TimeZone.setDefault(ORIGINAL);
    }

    private Path fileModifiedAt(String name, LocalDateTime localTime) throws IOException {
        Path file = Files.writeString(dir.resolve(name), "x");
        // Turns the local wall-clock time into an instant through the current default zone, so it
        // must run after the zone is set.
        Files.setLastModifiedTime(file, FileTime.from(localTime.atZone(ZoneId.systemDefault()).toInstant()));
        return file;
    }

    private static Date day(int dayOfMonth) {
        // Noon keeps the date on the intended day; because start and end are both noon, the
        // matches below show the matcher widens the range to whole days.
        return Date.from(LocalDateTime.of(2024, 5, dayOfMonth, 12, 0).atZone(ZoneId.systemDefault()).toInstant());
    }

    @Test
    void logFilesAreChosenByTheirDateInTheLocalZone() throws IOException {
        // Jerusalem is UTC+3 in May, so 01:00 local on May 10 is 22:00 UTC on May 9, and a match
        // done in UTC would put that file on the wrong day.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jerusalem"));
        SystemLogsConfiguration may10 = new SystemLogsConfiguration(true, day(10), day(10));

        assertTrue(matcher.isMatch(fileModifiedAt("early.log", LocalDateTime.of(2024, 5, 10, 1, 0)), may10));
        // Half a second before midnight checks that the end bound covers fractions of the day's
        // last second.
        assertTrue(matcher.isMatch(fileModifiedAt("late.zip", LocalDateTime.of(2024, 5, 10, 23, 59, 59, 500_000_000)), may10));
        assertFalse(matcher.isMatch(fileModifiedAt("before.log", LocalDateTime.of(2024, 5, 9, 23, 59)), may10));
        // Midnight starting May 11 already falls outside, so the day after the end is excluded.
        assertFalse(matcher.isMatch(fileModifiedAt("after.log", LocalDateTime.of(2024, 5, 11, 0, 0)), may10));
        // other files are always collected
        assertTrue(matcher.isMatch(fileModifiedAt("notes.txt", LocalDateTime.of(2020, 1, 1, 0, 0)), may10));
    }
}
