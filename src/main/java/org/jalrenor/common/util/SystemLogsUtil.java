/*
 * Lists, reads and opens log files kept in one directory. getListOfLogs and shouldCollectLogFile
 * decide which file names to offer. getSystemLogFileModel and getSelectedLogIfFound turn a chosen
 * name back into an open stream or a File. readLogFile returns only the bytes appended since an
 * offset that the caller keeps between calls, and setLogInfo records the new offset and
 * timestamps. getRefreshRateInMillis turns a textual interval into milliseconds.
 */
package org.jalrenor.common.util;

import com.google.common.collect.Lists;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import lombok.NonNull;

import org.apache.commons.lang.StringUtils;
import org.jalrenor.common.system.logs.SystemLogDataModel;
import org.jalrenor.common.system.logs.SystemLogFileModel;

public class SystemLogsUtil {

    /**
     * Cap on the bytes one readLogFile call returns: 100 × 1024 = 102400 bytes; unread data before
     * that last block is skipped.
     */
    private static final int READ_BLOCK_SIZE = 100 * 1024;
    private static final String CONSOLE_LOG_FILENAME = "console.log";
    // Suffixes of log files to collect, in addition to the extra ones given by the caller
    private static final List<String> LOG_TYPE_TO_INCLUDE = Lists.newArrayList(
            "-request.log",
            "-service.log",
            "-access.log",
            "-audit.log",
            "-event.log",
            "-traefik.log");
    /**
     * Accepts only an unsigned whole number followed by exactly one unit, e.g. "250ms" or "3h";
     * "1.5s", " 5s" or a bare "10" fail.
     */
    private static final Pattern REFRESH_RATE_PATTERN = Pattern.compile("^[0-9]+(ns|us|ms|s|m|h)$");
    public static final long DEFAULT_REFRESH_RATE_MILLISECONDS = 10_000L;

    private SystemLogsUtil() {
    }

    /**
     * Returns bare file names, not paths. A null listing (logDir missing, not a directory, or
     * unreadable) yields an empty list. The sort uses String natural order, which is
     * case-sensitive.
     */
    @NonNull
    public static List<String> getListOfLogs(@NonNull File logDir, @NonNull List<String> extraLogTypesToInclude) {
        List<String> listOfLogs = new ArrayList<>();
        File[] logFiles = logDir.listFiles();
        boolean consoleLogExists = false;
        if (logFiles != null) {
            for (File logFile : logFiles) {
                if (shouldCollectLogFile(logFile, extraLogTypesToInclude)) {
                    if (logFile.getName().equals(CONSOLE_LOG_FILENAME)) {
                        // console log should be first in the list, add it later
                        consoleLogExists = true;
                    } else {
                        listOfLogs.add(logFile.getName());
                    }
                }
            }
        }
        // Make sure the log names are presented in sorted
        Collections.sort(listOfLogs);
        // All other log files, with console log in front
        if (consoleLogExists) {
            // Inserting at index 0 after sorting keeps console.log first whatever its alphabetical
            // position.
            listOfLogs.add(0, CONSOLE_LOG_FILENAME);
        }
        return listOfLogs;
    }

    @NonNull
    public static List<String> getListOfLogs(@NonNull File logDir) {
        return getListOfLogs(logDir, Collections.emptyList());
    }

    /**
     * Returns the text appended since lastPointer, which the caller should take from the previous
     * result's fileSize. A missing file or an unchanged length gives empty content and echoes
     * lastPointer back.
     */
    @NonNull
    public static SystemLogDataModel readLogFile(@NonNull Long lastPointer, @NonNull File systemLogFile) {
        SystemLogDataModel sys = new SystemLogDataModel();
        if (systemLogFile.exists()) {
            if (systemLogFile.length() != lastPointer) { // Prevent entering if there's nothing to read
                StringBuilder sb = new StringBuilder();
                try (RandomAccessFile logRandomAccessFile = new RandomAccessFile(systemLogFile, "r")) {
                    // Handle a case if the file was suddenly empty, prevent negative value when subtracting
                    // If the file was rolled over since the last read, read the file from the beginning.
                    long fileSize = logRandomAccessFile.length();
                    if (fileSize - lastPointer < 0) {
                        lastPointer = 0L;
                    }

                    // Don't read more than READ_BLOCK_SIZE at a time, only the last block of the file is read
                    if (fileSize - lastPointer > READ_BLOCK_SIZE) {
                        // Jumps to the tail: for a 300 KiB file read from offset 0, the seek goes
                        // to 307200 - 102400 = 204800.
                        lastPointer = logRandomAccessFile.length() - READ_BLOCK_SIZE;
                    }
                    // Position the random read pointer to where it was last time we read the file
                    logRandomAccessFile.seek(lastPointer);
                    String line;
                    // RandomAccessFile.readLine maps each byte to one char, so the line's bytes are
                    // taken back and decoded as UTF-8.
                    while ((line = logRandomAccessFile.readLine()) != null) {
                        sb.append(new String(line.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)).append(System.lineSeparator());
                    }
                    // The offset after the last line read becomes the value to pass on the next
                    // call.
                    lastPointer = logRandomAccessFile.getFilePointer();
                } catch (Exception e) {
                    // Any failure, I/O errors included, becomes an unchecked exception carrying
                    // the message.
                    throw new RuntimeException(e.getMessage());
                }
                sys.setLogContent(sb.toString());
                return setLogInfo(systemLogFile, lastPointer, sys);
            } else {
                sys.setLogContent("");
                return setLogInfo(systemLogFile, lastPointer, sys);
            }
        } else {
            sys.setLogContent("");
            return setLogInfo(systemLogFile, lastPointer, sys);
        }
    }

    /**
     * Matches names case-insensitively and returns the first hit in listing order; null when
     * nothing matches or the directory can't be listed.
     */
    @Nullable
    public static File getSelectedLogIfFound(@NonNull String selectedLog, @NonNull File logDir) {
        File[] logFiles = logDir.listFiles();
        File systemLogFile = null;
        if (logFiles != null) {
            for (File logFile : logFiles) {
                if (logFile.getName().equalsIgnoreCase(selectedLog)) {
                    systemLogFile = logFile;
                    return systemLogFile;
                }
            }
        }
        return systemLogFile;
    }

    /**
     * Validation failures return the model with only an error message set, while a failure to open
     * throws.
     */
    @NonNull
    public static SystemLogFileModel getSystemLogFileModel(@NonNull String selectedLog, @NonNull File logDir) {
        File systemLogFile;
        SystemLogFileModel systemLogFileModel = new SystemLogFileModel();
        if (StringUtils.isBlank(selectedLog)) {
            systemLogFileModel.setErrorMessage("Log file name (id) cannot be empty");
            return systemLogFileModel;
        }
        // Rejects any name containing two dots, so "app..log" fails too; a name with a separator
        // but no ".." still resolves below logDir.
        if (selectedLog.contains("..")) {
            systemLogFileModel.setErrorMessage("Log file name (id) cannot contain relative paths");
            return systemLogFileModel;
        }
        systemLogFile = new File(logDir, selectedLog);
        // exists() is also true for directories; opening one then throws FileNotFoundException,
        // which is rethrown as unchecked below.
        if (!systemLogFile.exists()) {
            systemLogFileModel.setErrorMessage("Log file name (id) not found: " + selectedLog);
            return systemLogFileModel;
        }
        // Create a read stream for the log in the file system;
        // closing it is left to whoever consumes the model.
        try {
            FileInputStream stream = new FileInputStream(systemLogFile);
            systemLogFileModel.setStream(stream);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return systemLogFileModel;
    }

    /**
     * "5m" gives 5 × 60 × 1000 = 300000 and "2h" gives 7200000. A digit run beyond Long.MAX_VALUE
     * makes parseLong throw NumberFormatException.
     */
    public static long getRefreshRateInMillis(@NonNull String refreshRateAsString) {
        if (!REFRESH_RATE_PATTERN.matcher(refreshRateAsString).matches()) {
            return DEFAULT_REFRESH_RATE_MILLISECONDS;
        }
        StringBuilder number = new StringBuilder();
        StringBuilder units = new StringBuilder();
        // The pattern guarantees that every digit comes before the unit letters, so splitting by
        // character type yields the number and the unit.
        for (int i = 0; i < refreshRateAsString.length(); i++) {
            char currentChar = refreshRateAsString.charAt(i);
            if (Character.isDigit(currentChar)) {
                number.append(currentChar);
            } else {
                units.append(currentChar);
            }
        }
        long refreshRate = Long.parseLong(number.toString());
        switch (units.toString()) {
            case "ns":
                // The cast truncates sub-millisecond units: 2500000ns gives 2, 1500us gives 1, and
                // anything under a millisecond gives 0.
                return (long) (refreshRate * (1 / 1000_000.0));
            case "us":
                return (long) (refreshRate * (1 / 1000.0));
            case "ms":
                return refreshRate;
            case "s":
                return refreshRate * 1000;
            case "m":
                return refreshRate * 60 * 1000;
            case "h":
                return refreshRate * 60 * 60 * 1000;
        }
        return DEFAULT_REFRESH_RATE_MILLISECONDS;
    }

    /**
     * fileSize receives the read offset, not the file's length; for a missing file lastModified()
     * returns 0, so the modified date is the epoch.
     */
    @NonNull
    private static SystemLogDataModel setLogInfo(@NonNull File systemLogFile, @NonNull Long lastPointer, @NonNull SystemLogDataModel sys) {
        Date logLastModified = new Date(systemLogFile.lastModified());
        Date viewLastUpdate = new Date(System.currentTimeMillis());
        sys.setLastUpdateLabel(viewLastUpdate);
        sys.setLastUpdateModified(logLastModified);
        sys.setFileSize(lastPointer);
        return sys;
    }

    /**
     * True for a non-empty regular file named exactly console.log or ending in a built-in or
     * caller-supplied suffix; "app-service.log" matches, but "service.log" does not, since each
     * built-in suffix starts with a hyphen.
     */
    private static boolean shouldCollectLogFile(@NonNull File logFile, @NonNull List<String> extraLogTypesToInclude) {
        return logFile.isFile() && logFile.length() > 0 &&
                (
                        logFile.getName().equals(CONSOLE_LOG_FILENAME) ||
                                Stream.concat(LOG_TYPE_TO_INCLUDE.stream(), extraLogTypesToInclude.stream())
                                        .anyMatch(logNameToCollect -> logFile.getName().endsWith(logNameToCollect))
                );
    }
}
