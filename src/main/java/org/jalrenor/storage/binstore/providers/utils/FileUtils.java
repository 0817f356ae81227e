package org.jalrenor.storage.binstore.providers.utils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUtils {

    private static final Logger log = LoggerFactory.getLogger(FileUtils.class);

    /**
     * Quietly removes the file if it exists, and returns true if successful otherwise false if the file exists and
     * cannot be deleted.
     * The call will try to delete the file up to 2 times, it will retry if the operation failed (leaky files)
     *
     * @param file File to remove
     * @return boolean True if file does not exist or successfully removed, otherwise false
     */
    public static boolean removeFile(File file) {
        if (file != null && file.exists()) {
            if (!remove(file)) {
                log.warn("Unable to remove {}", file.getAbsolutePath());
                return false;
            }
        }
        return true;
    }

    /**
     * Removes the file twice, once normally and once after hinting a possible GC execution
     *
     * @param file File to remove
     * @return boolean True if successfully removed, otherwise false
     */
    private static boolean remove(final File file) {
        // A failed first delete is retried once after a GC hint and a 100 ms pause, since a file
        // mapped into memory may stay locked until its mapping is collected.
        if (!file.delete()) {
            System.gc();//sun.nio.ch.FileChannelImpl$Unmapper
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
            return file.delete();
        }
        return true;//deleted normally
    }

    /**
     * Checks the read ability of {@code file} and returns the corresponding error message if with the file otherwise
     * if everything is ok than it returns "Unknown error".
     *
     * @param file The file that need to be checked for read reason
     * @return String, Detailed message of the read fail reason
     */
    public static String readFailReason(File file) {
        Path asPath = file.toPath();
        // Files.notExists and isReadable can both be false when the state cannot be determined,
        // which then falls through to "Unknown error".
        if (Files.notExists(asPath)) {
            return "File not found";
        }
        if (!Files.isReadable(asPath)) {
            return "Access denied";
        }
        return "Unknown error";
    }

    /**
     * Calls consumer with every two-digit lowercase hex name in order, "00", "01" ... "ff", 256
     * calls in all.
     */
    public static void executeForSha1NameBasedDirs(Consumer<String> consumer) {
        // SHA1 subdir names in lowercase hex, 00/ to ff/
        int dirsCount = 256;
        for (int i = 0; i < dirsCount; i++) {
            consumer.accept(String.format("%02X", i & 0xFF).toLowerCase());
        }
    }
}
