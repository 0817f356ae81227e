/*
 * Drives the fixed-window rolling policy with dated archives through a real logback
 * RollingFileAppender in a temp folder. The first test seeds three timestamp-named archives and
 * one unrelated file, logs one line and forces a rollover. It then checks that the new archive is
 * named with the current date-time and that the window of three drops the oldest dated archive,
 * leaving the unrelated file alone. The second test checks archive-name matching and date
 * formatting directly.
 */
package org.jalrenor.common.logging.logback.rolling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FixedWindowWithDateRollingPolicyTest {

    @TempDir
    Path dir;

    /**
     * The dates are zero-padded from year down to millis, so sorting the names also sorts the
     * dated archives by time. Digits sort before letters, so "app-notadate.log" comes last.
     */
    private List<String> archives() throws IOException {
        try (Stream<Path> files = Files.list(dir)) {
            return files.map(p -> p.getFileName().toString()).filter(n -> n.startsWith("app-"))
                    .sorted().collect(Collectors.toList());
        }
    }

    @Test
    void rolloverStampsTheArchiveWithTheDateAndPrunesTheOldest() throws IOException {
        // These three dated archives fill the 1..3 window before the rollover.
        for (String date : new String[]{"2020-01-01T00-00-00.000", "2020-01-02T00-00-00.000", "2020-01-03T00-00-00.000"}) {
            Files.writeString(dir.resolve("app-" + date + ".log"), "old");
        }
        // A name with no parsable date must neither count toward the window nor be deleted.
        Files.writeString(dir.resolve("app-notadate.log"), "other");
        LoggerContext context = new LoggerContext();
        RollingFileAppender<ILoggingEvent> appender = new RollingFileAppender<>();
        appender.setContext(context);
        appender.setFile(dir.resolve("app.log").toString());
        FixedWindowWithDateRollingPolicy policy = new FixedWindowWithDateRollingPolicy();
        policy.setContext(context);
        policy.setParent(appender);
        // a pattern relative to the working directory must prune too
        policy.setFileNamePattern(Paths.get("").toAbsolutePath().relativize(dir.resolve("app-%i.log")).toString());
        policy.setMinIndex(1);
        policy.setMaxIndex(3);
        policy.start();
        // With its default size this trigger does not fire for one short line. The rollover is
        // forced by the explicit call below.
        SizeBasedTriggeringPolicy<ILoggingEvent> trigger = new SizeBasedTriggeringPolicy<>();
        trigger.setContext(context);
        trigger.start();
        PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.setContext(context);
        encoder.setPattern("%msg%n");
        encoder.start();
        appender.setEncoder(encoder);
        appender.setRollingPolicy(policy);
        appender.setTriggeringPolicy(trigger);
        appender.start();
        Logger logger = context.getLogger("roll");
        logger.addAppender(appender);

        logger.info("first line");
        // The active app.log is moved into a newly dated archive, and the oldest dated archive
        // beyond the window is then pruned.
        appender.rollover();
        appender.stop();

        List<String> archives = archives();
        // 4 = the two surviving seeded archives + the new archive + the undated file. The sorted
        // order puts the new one at index 2.
        assertEquals(4, archives.size(), archives.toString());
        assertFalse(archives.contains("app-2020-01-01T00-00-00.000.log"));
        assertTrue(archives.contains("app-notadate.log"));
        String newest = archives.get(2);
        assertTrue(newest.matches("app-\\d{4}-\\d\\d-\\d\\dT\\d\\d-\\d\\d-\\d\\d\\.\\d{3}\\.log"), newest);
        // The archive holds the logged line, so the active file was moved rather than replaced by
        // an empty one.
        assertEquals("first line" + System.lineSeparator(), Files.readString(dir.resolve(newest)));
    }

    @Test
    void archiveNamesMustCarryAValidDate() {
        FixedWindowWithDateRollingPolicy policy = new FixedWindowWithDateRollingPolicy();
        String pattern = "/logs/app-%i.log";
        // A name matches only in the pattern's folder, with %i replaced by a full date-time that
        // includes three-digit millis. Missing millis, an impossible month or day, letters in the
        // time, another folder, or a pattern without %i all fail.
        assertTrue(policy.isMyArchiveFile("/logs/app-2024-05-10T01-02-03.004.log", pattern));
        assertFalse(policy.isMyArchiveFile("/logs/app-2024-05-10T01-02-03.log", pattern));
        assertFalse(policy.isMyArchiveFile("/logs/app-2024-13-99Txx-02-03.004.log", pattern));
        assertFalse(policy.isMyArchiveFile("/other/app-2024-05-10T01-02-03.004.log", pattern));
        assertFalse(policy.isMyArchiveFile("/logs/app-2024-05-10T01-02-03.004.log", "/logs/app.log"));
        // 1500 ms after the epoch formats as 1970-01-01T00-00-01.500, with dashes in the time
        // part, and the result is put in place of %i.
        assertEquals("app-1970-01-01T00-00-01.500.log", policy.patternToFileName("app-%i.log", policy.formatDate(1500)));
    }
}
