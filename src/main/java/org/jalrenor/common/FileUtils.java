package org.jalrenor.common;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * File helpers of the platform (not commons-io's FileUtils).
 */
public final class FileUtils {

    private static final String ROLL_DATE_PATTERN = "yyyyMMdd-HHmmss.SSS";

    private FileUtils() {
    }

    /**
     * Writes the content to the file. An existing file with other content is first renamed to
     * "&lt;name&gt;.&lt;yyyyMMdd-HHmmss.SSS&gt;" beside it, and only the newest maxFilesToRetain such copies are kept.
     */
    public static void writeContentToRollingFile(String content, File file, int maxFilesToRetain) throws IOException {
        if (file.exists()) {
            // Identical content leaves both the file and its rolled copies untouched.
            if (content.equals(org.apache.commons.io.FileUtils.readFileToString(file, StandardCharsets.UTF_8))) {
                return;
            }
            // The suffix is always as long as the pattern (19 characters), which is how
            // deleteOldRolledFiles recognises rolled copies.
            File rolled = new File(file.getParentFile(),
                    file.getName() + "." + new SimpleDateFormat(ROLL_DATE_PATTERN).format(new Date(ClockUtils.epochMillis())));
            org.apache.commons.io.FileUtils.moveFile(file, rolled);
            // Runs after the move so the new copy counts toward the limit.
            deleteOldRolledFiles(file, maxFilesToRetain);
        }
        org.apache.commons.io.FileUtils.writeStringToFile(file, content, StandardCharsets.UTF_8);
    }

    private static void deleteOldRolledFiles(File file, int maxFilesToRetain) {
        String prefix = file.getName() + ".";
        // The absolute form has a parent even for a bare file name. listFiles gives null when the
        // directory cannot be listed.
        File[] rolled = file.getAbsoluteFile().getParentFile().listFiles((dir, name) ->
                name.startsWith(prefix) && name.length() == prefix.length() + ROLL_DATE_PATTERN.length());
        if (rolled != null && rolled.length > maxFilesToRetain) {
            // the fixed-width date suffix sorts by age
            Arrays.sort(rolled);
            // A negative limit counts as zero. For example, 5 copies with a limit of 3 deletes the
            // oldest 2.
            for (int i = 0; i < rolled.length - Math.max(maxFilesToRetain, 0); i++) {
                org.apache.commons.io.FileUtils.deleteQuietly(rolled[i]);
            }
        }
    }
}
