/*
 * Checks the log-file helper. It tails a file from a byte pointer, capped at 100 KB, and lists and
 * opens log files in a folder. It reports bad file names as errors and parses refresh-rate
 * strings.
 */
package org.jalrenor.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;

import org.jalrenor.common.system.logs.SystemLogDataModel;
import org.jalrenor.common.system.logs.SystemLogFileModel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SystemLogsUtilTest {

    /**
     * Read content comes back with the platform line separator, so expectations use it instead of
     * "\n".
     */
    private static final String NL = System.lineSeparator();

    @TempDir
    Path dir;

    @Test
    void readsTheTailFromTheLastPointer() throws IOException {
        File log = dir.resolve("app-service.log").toFile();
        Files.writeString(log.toPath(), "one\ntwo\n");

        // From pointer 0 the whole file is read. The size, 8, is the byte length of "one\ntwo\n"
        // and serves as the next pointer.
        SystemLogDataModel first = SystemLogsUtil.readLogFile(0L, log);
        assertEquals("one" + NL + "two" + NL, first.getLogContent());
        assertEquals(8, first.getFileSize());

        Files.writeString(log.toPath(), "drei ü\n", StandardCharsets.UTF_8, StandardOpenOption.APPEND);
        // Passing the previous size reads only the appended bytes. "ü" takes two bytes in UTF-8,
        // so the expected size is taken from the file length.
        SystemLogDataModel next = SystemLogsUtil.readLogFile(first.getFileSize(), log);
        assertEquals("drei ü" + NL, next.getLogContent());
        assertEquals(log.length(), next.getFileSize());

        // A pointer equal to the size gives empty content.
        assertEquals("", SystemLogsUtil.readLogFile(next.getFileSize(), log).getLogContent());
        // a pointer past the end (the file was rolled) reads from the start
        assertTrue(SystemLogsUtil.readLogFile(1000L, log).getLogContent().startsWith("one"));
        // A missing file gives empty content rather than an exception.
        assertEquals("", SystemLogsUtil.readLogFile(0L, dir.resolve("missing.log").toFile()).getLogContent());
    }

    @Test
    void readsAtMostTheLast100KB() throws IOException {
        File log = dir.resolve("big.log").toFile();
        Files.writeString(log.toPath(), "x".repeat(150 * 1024) + "\nlast\n");

        String content = SystemLogsUtil.readLogFile(0L, log).getLogContent();

        assertTrue(content.endsWith("last" + NL));
        // From 150 KB of "x" plus "last", at most the last 100 KB is returned. The bound allows
        // for the two line breaks being rewritten with the platform separator.
        assertTrue(content.length() <= 100 * 1024 + 2 * NL.length());
    }

    @Test
    void listsAndOpensLogFiles() throws IOException {
        for (String name : new String[]{"b-service.log", "a-request.log", "console.log", "x-custom.txt", "other.txt"}) {
            Files.writeString(dir.resolve(name), "line\n");
        }
        Files.writeString(dir.resolve("empty-service.log"), "");

        // console.log comes first, then the request and service logs. The .txt files and the empty
        // service log are left out. Extra suffixes add the names that end with them.
        assertEquals(List.of("console.log", "a-request.log", "b-service.log"), SystemLogsUtil.getListOfLogs(dir.toFile()));
        assertEquals(List.of("console.log", "a-request.log", "b-service.log", "x-custom.txt"),
                SystemLogsUtil.getListOfLogs(dir.toFile(), List.of("-custom.txt")));
        // The lookup ignores case, and an unknown name gives null.
        assertNotNull(SystemLogsUtil.getSelectedLogIfFound("CONSOLE.LOG", dir.toFile()));
        assertNull(SystemLogsUtil.getSelectedLogIfFound("none.log", dir.toFile()));

        SystemLogFileModel model = SystemLogsUtil.getSystemLogFileModel("console.log", dir.toFile());
        try (InputStream stream = model.getStream()) {
            assertEquals("line\n", new String(stream.readAllBytes(), StandardCharsets.UTF_8));
        }
        // A name with a relative part, an unknown name and a blank name each come back as a model
        // carrying an error message, not an exception.
        assertTrue(SystemLogsUtil.getSystemLogFileModel("../etc/passwd", dir.toFile()).getErrorMessage().contains("relative"));
        assertTrue(SystemLogsUtil.getSystemLogFileModel("none.log", dir.toFile()).getErrorMessage().contains("not found"));
        assertTrue(SystemLogsUtil.getSystemLogFileModel(" ", dir.toFile()).getErrorMessage().contains("empty"));
    }

    @Test
    void refreshRates() {
        // The s, m and ms suffixes convert to milliseconds. A non-integer such as "1.5s" falls
        // back to the default rate.
        assertEquals(30_000, SystemLogsUtil.getRefreshRateInMillis("30s"));
        assertEquals(120_000, SystemLogsUtil.getRefreshRateInMillis("2m"));
        assertEquals(5, SystemLogsUtil.getRefreshRateInMillis("5ms"));
        assertEquals(SystemLogsUtil.DEFAULT_REFRESH_RATE_MILLISECONDS, SystemLogsUtil.getRefreshRateInMillis("1.5s"));
    }
}
