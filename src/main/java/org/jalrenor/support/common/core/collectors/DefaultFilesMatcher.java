/*
 * Decides whether a file should be collected: a path ending in .log or .zip passes only if its
 * last-modified time lies within the configured start and end dates, taken as whole days in the
 * system time zone, while any other path always passes.
 */
package org.jalrenor.support.common.core.collectors;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.attribute.FileTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Optional;

import org.jalrenor.support.common.LogsFilesMatcher;
import org.jalrenor.support.common.config.SystemLogsConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultFilesMatcher implements LogsFilesMatcher {

    private final Logger log = LoggerFactory.getLogger(DefaultFilesMatcher.class);

    @Override
    public boolean isMatch(Path filePath, SystemLogsConfiguration configuration) {
        // The ** wildcard crosses directory boundaries, so a .log or .zip file matches at any
        // depth.
        String logsFilesPattern = "glob:**.log";
        String zippedLogsPattern = "glob:**.zip";

        log.debug("Matching file {}", filePath);

        PathMatcher pathMatcher = FileSystems.getDefault().getPathMatcher(logsFilesPattern);
        PathMatcher zippedPathMatcher = FileSystems.getDefault().getPathMatcher(zippedLogsPattern);
        // Check if file is one of the known logs files
        if (pathMatcher.matches(filePath) || zippedPathMatcher.matches(filePath)) {
            // An unreadable time counts as 0, the epoch, so such a file is excluded unless the
            // range starts at or before that instant.
            long fileModifiedTime = getFileModifiedTimeAsEpoch(filePath);
            long minTime = getMinTimeAsEpoch(configuration);
            long maxTime = getMaxTimeAsEpoch(configuration);
            // Both bounds are inclusive: in UTC with start and end on the same day, min is
            // 86,400,000 and max 172,799,999, so a file modified at 100,000,000 ms passes and one
            // at 172,800,000 fails.
            return isDateBetween(fileModifiedTime, minTime, maxTime);
        }
        // By default collect the file
        log.debug("{} didn't matched any pattern by default collect the file as well.", filePath);
        return true;
    }

    private boolean isDateBetween(long fileModifiedTime, long minTime, long maxTime) {
        return fileModifiedTime >= minTime && fileModifiedTime <= maxTime;
    }

    /**
     * End of the end date's day (its last millisecond) in the system zone.
     */
    private long getMaxTimeAsEpoch(SystemLogsConfiguration logsSettings) {
        return logsSettings.getEndDate().toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
                .atTime(LocalTime.MAX).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * Start of the start date's day, 00:00:00, in the system zone. Example: 1970-01-02 in UTC
     * gives 86,400,000 ms.
     */
    private long getMinTimeAsEpoch(SystemLogsConfiguration logsSettings) {
        return logsSettings.getStartDate().toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
                .atTime(0, 0, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * A null time or an IOException gives 0 instead of an exception, so one unreadable file does
     * not stop matching.
     */
    private Long getFileModifiedTimeAsEpoch(Path path) {
        try {
            // Follows symbolic links, as Files does by default, so a link reports its target's
            // time.
            FileTime lastModifiedTime = Files.getLastModifiedTime(path);
            log.debug("File's last modified time: {}", lastModifiedTime);
            return Optional.ofNullable(lastModifiedTime).map(FileTime::toMillis).orElse(0L);
        } catch (IOException e) {
            log.warn("Cannot get file's last modified time: {}", e.getMessage());
            log.debug("Exception:", e);
            return 0L;
        }
    }
}
