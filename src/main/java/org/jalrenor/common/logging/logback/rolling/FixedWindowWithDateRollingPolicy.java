/*
 * Rolls the active log file into an archive whose name puts a UTC timestamp where the file name
 * pattern has %i, rather than a window index. Each rollover first prunes the oldest archives that
 * match the pattern, then renames the active file; for GZ or ZIP it renames to a temporary name
 * and starts an asynchronous compression into the timestamped name. The compressor and the zip
 * entry pattern are read from private Logback base-class fields by reflection. The future of the
 * latest compression is kept so that stop() can wait for it before the base class shuts down.
 */
package org.jalrenor.common.logging.logback.rolling;

import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.core.rolling.RollingPolicyBase;
import ch.qos.logback.core.rolling.helper.CompressionMode;
import ch.qos.logback.core.rolling.helper.Compressor;
import ch.qos.logback.core.rolling.helper.FileNamePattern;
import ch.qos.logback.core.rolling.helper.RenameUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Same as {@link ch.qos.logback.core.rolling.FixedWindowRollingPolicy}, but uses the date when writing the backup file
 * instead of an index.
 * <p/>
 * Old archived files are deleted on rollover so that their amount stays within the configured window.
 *
 */
public class FixedWindowWithDateRollingPolicy extends FixedWindowRollingPolicy {

    private static final TimeZone UTC_TIME_ZONE = TimeZone.getTimeZone("UTC");
    private static final String ARCHIVE_FILE_DATE_PATTERN = "yyyy-MM-dd'T'HH-mm-ss.SSS";
    private static final int MAX_WINDOW_SIZE = 200;

    private RenameUtil renameUtil = new RenameUtil();
    private Future compressionFuture;

    public FixedWindowWithDateRollingPolicy() {
        // The number of archives kept is getMaxIndex() - getMinIndex(), so this default sets that
        // count unless the configuration overrides it.
        setMaxIndex(10);
    }

    @Override
    public void rollover() {
        // Pruning runs before the rename, so the archive about to be written is not counted or
        // deleted in the same rollover.
        cleanupOldFiles();
        renameOrCompress();
    }

    @Override
    public void stop() {
        if (!isStarted()) {
            return;
        }

        // Waits for a pending compression before the base stop runs.
        waitForAsynchronousJobsToStop();

        super.stop();
    }

    @Override
    protected int getMaxWindowSize() {
        // Rollover is overridden, so this only needs to be big enough for the configured index range.
        return MAX_WINDOW_SIZE;
    }

    /**
     * For compressed modes the rename target is the timestamped name plus System.nanoTime() plus
     * ".tmp", so the compressor can write the final timestamped file; each call reads the clock
     * again, so this name and the one passed to the compressor may differ by a few milliseconds.
     */
    String getTargetFileName(String fileNamePatternStr, CompressionMode compressionMode) {
        return CompressionMode.NONE.equals(compressionMode) ?
                patternToFileName(fileNamePatternStr) :
                patternToFileName(fileNamePatternStr) + System.nanoTime() + ".tmp";
    }

    private String patternToFileName(String fileNamePatternStr) {
        return patternToFileName(fileNamePatternStr, formatDate(System.currentTimeMillis()));
    }

    String patternToFileName(String fileNamePatternStr, String dateStr) {
        // Every occurrence of %i is replaced, not just the first.
        return fileNamePatternStr.replace("%i", dateStr);
    }

    String formatDate(long dateTime) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe.
        SimpleDateFormat fileSuffixDateFormat = createDateFormat();
        return fileSuffixDateFormat.format(dateTime);
    }

    boolean isMyArchiveFile(String fileName, String pattern) {
        // A pattern ending in %i splits into one part, because split drops trailing empty strings,
        // so it never matches.
        String[] pattenParts = pattern.split("%i");
        if (pattenParts.length != 2) {
            return false; // can easily happen with badly structured logback.xml file
        }

        // Callers pass absolute paths for both the file and the pattern.
        boolean beginAndEndsCorrectly = fileName.startsWith(pattenParts[0]) && fileName.endsWith(pattenParts[1]);
        if (!beginAndEndsCorrectly) {
            return false;
        }
        String date = extractDatePart(fileName, pattenParts);
        // The pattern has 25 characters, but the quoted 'T' prints as one character, so a valid
        // timestamp has 23.
        if (!validDateLength(date)) {
            return false;
        }

        try {
            // Only checks that the middle part parses in the archive format; the parsed value is
            // discarded.
            createDateFormat().parse(date);
        }
        catch (ParseException e) {
            return false;
        }

        return true;
    }

    void deleteOldestArchiveFiles(String fileNamePatternStr, final int maxFilesToKeep) {
        final File logDir = new File(fileNamePatternStr).getAbsoluteFile().getParentFile();
        // listFiles returns null when the directory is missing or cannot be read, which the null
        // check below handles.
        File[] toDelete = logDir.listFiles(
                curPath -> isMyArchiveFile(curPath.getAbsolutePath(), new File(fileNamePatternStr).getAbsolutePath())
        );

        if (toDelete != null && toDelete.length >= maxFilesToKeep) {
            // Timestamps are zero-padded from the year down, so lexical order is chronological;
            // with 12 matching archives and maxFilesToKeep 9, the 3 oldest are deleted.
            Arrays.stream(toDelete)
                  .map(File::getAbsolutePath)
                  .sorted() // alphabetical order based on date suffix (which we control)
                  .limit(toDelete.length - (long)maxFilesToKeep)
                  .forEach(path -> FileUtils.deleteQuietly(new File(path)));
        }
    }

    private void cleanupOldFiles() {
        deleteOldestArchiveFiles(fileNamePatternStr, getMaxIndex() - getMinIndex());
    }

    private void renameOrCompress() {
        String targetFileName = getTargetFileName(fileNamePatternStr, compressionMode);
        renameUtil.rename(getActiveFileName(), targetFileName);

        // Possibly compress according to compression mode
        if (compressionMode == CompressionMode.GZ) {
            // Compresses the temporary file into the timestamped name; GZ needs no entry name.
            compressionFuture = getCompressor().asyncCompress(targetFileName, patternToFileName(fileNamePatternStr), null);
        }
        else if (compressionMode == CompressionMode.ZIP) {
            // The zip entry name comes from the zip entry pattern applied to the current date.
            compressionFuture = getCompressor().asyncCompress(targetFileName, patternToFileName(fileNamePatternStr), getZipNameEntryPattern().convert(new Date()));
        }
    }

    private boolean validDateLength(String date) {
        return date.length() == ARCHIVE_FILE_DATE_PATTERN.length() - 2;
    }

    private String extractDatePart(String fileName, String[] pattenParts) {
        String centralPart = StringUtils.removeStart(fileName, pattenParts[0]);
        centralPart = StringUtils.removeEnd(centralPart, pattenParts[1]);
        return centralPart;
    }

    private SimpleDateFormat createDateFormat() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(ARCHIVE_FILE_DATE_PATTERN);
        dateFormat.setTimeZone(UTC_TIME_ZONE);
        return dateFormat;
    }

    /*
        The compressor and the zip entry pattern are held as private fields in the logback base classes,
        there are no getters. These two methods retrieve them using reflection
     */
    private Compressor getCompressor() {
        try {
            // Throws IllegalStateException if the Logback version lacks this field; accessibility
            // is reset after the read.
            Field compressor = FixedWindowRollingPolicy.class.getDeclaredField("compressor");
            compressor.setAccessible(true);
            Object o = compressor.get(this);
            compressor.setAccessible(false);
            return (Compressor) o;
        }
        catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException("Failed accessing logback compressor", e);
        }
    }

    private FileNamePattern getZipNameEntryPattern() {
        try {
            Field zipEntryFileNamePattern = RollingPolicyBase.class.getDeclaredField("zipEntryFileNamePattern");
            zipEntryFileNamePattern.setAccessible(true);
            Object o = zipEntryFileNamePattern.get(this);
            zipEntryFileNamePattern.setAccessible(false);
            return (FileNamePattern) o;
        }
        catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException("Failed accessing logback zip pattern", e);
        }
    }

    void waitForAsynchronousJobsToStop() {
        if (compressionFuture != null) {
            try {
                // Waits at most 30 seconds; failures go to addError instead of being thrown, so
                // stop() still reaches super.stop().
                compressionFuture.get(30, TimeUnit.SECONDS);
            } catch (TimeoutException e) {
                addError("Timeout while waiting for compression job to finish", e);
            } catch (Exception e) {
                addError("Unexpected exception while waiting for compression job to finish", e);
            }
        }
    }
}
