package org.jalrenor.storage.binstore.providers.collector;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;
import org.jalrenor.storage.binstore.common.BinaryElementImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Optional feature to be provided by file system based file providers.
 */
public class FileProviderFileListCollector {

    private static final Logger log = LoggerFactory.getLogger(FileProviderFileListCollector.class);

    /**
     * Which provider
     */
    private String providerId;

    /**
     * Path from filesystem root to base directory this provider writes binaries to
     */
    private File rootDir;

    /**
     * Binaries found at provider's rootDir are streamed to this Output stream.
     */
    private ObjectOutputStream out;

    public FileProviderFileListCollector(String providerId, File rootDir, ObjectOutputStream out) {
        this.providerId = providerId;
        this.rootDir = rootDir;
        this.out = out;
    }

    /**
     * Do the actual file list collection into provided outputStream
     */
    public void collect() {
        // A missing root directory is not an error; nothing is written and the caller's stream
        // still gets its terminator from the outer collector.
        if (rootDir.exists()) {
            log.debug("Starting file list collection on provider {} for all subdirs under {}", providerId, rootDir);
            try {
                listAllFilesUnderRoot();
            } catch (Exception e) {
                //We don't want to break the overall file-list collection process.
                log.error("Failed to collect binaries list from provider " + providerId, e);
            }
        }
        log.debug("Finished file list collection on provider {} for all subdirs under {}", providerId, rootDir);
    }

    /**
     * @param subDir Subdirectory to collect files in.
     */
    public void collectFilesUnder(String subDir) {
        // A blank subDir is ignored rather than meaning everything; use collect() for a full
        // listing.
        if (rootDir.exists() && StringUtils.isNotBlank(subDir)) {
            log.debug("Starting file list collection on provider {} under dir {}/{}", providerId, rootDir, subDir);
            try {
                listFilesUnder(subDir);
            } catch (Exception e) {
                //We don't want to break the overall file-list collection process.
                log.error("Failed to collect binaries list from provider " + providerId, e);
            }
        }
        log.debug("Finished file list collection on provider {} under dir {}/{}", providerId, rootDir, subDir);
    }

    /**
     * Scans for filenames under binary provider's root directory.
     *
     * @throws IOException When writing to the output stream fails
     */
    private void listAllFilesUnderRoot() throws IOException {
        // File.list returns null on an I/O error or when the path is not a directory, so both
        // levels fall back to an empty array.
        String[] binariesDirSubfolders = Optional.ofNullable(rootDir.list()).orElse(new String[0]);
        for (String directoryName : binariesDirSubfolders) {
            // The "_pre" folder is left out of the listing; every other top-level entry is treated
            // as a folder of binaries.
            if (!"_pre".equals(directoryName)) {
                File subDir = new File(rootDir, directoryName);
                // Only one level below each subfolder is listed; entries are written as they are,
                // including nested directories, without recursion.
                String[] subDirFiles = Optional.ofNullable(subDir.list()).orElse(new String[0]);
                for (String fileName : subDirFiles) {
                    writeFilenameToStream(subDir, fileName);
                }
            }
        }
    }

    /**
     * List file names respecting subDirectory.
     *
     * @param subDirName Path segment
     * @throws IOException When writing to the output stream fails
     */
    private void listFilesUnder(String subDirName) throws IOException {
        // Matches only the exact name directly under rootDir; subDirName is a single path segment,
        // not a nested path.
        File[] subDirs = rootDir.listFiles((dir, name) -> name.equals(subDirName));
        if (subDirs != null && subDirs.length > 0) {
            File subDir = subDirs[0];
            String[] subDirFiles = subDir.list();
            if (subDirFiles != null) {
                for (String filename : subDirFiles) {
                    writeFilenameToStream(subDir, filename);
                }
            }
        }
    }

    /**
     * Only the bare file name and its length are sent; the other two fields are null. A file
     * deleted between listing and this call reports length 0.
     */
    private void writeFilenameToStream(File parentDir, String fileName) throws IOException {
        File file = new File(parentDir, fileName);
        out.writeObject(new BinaryElementImpl(fileName, null, null, file.length()));
        // Flushing per entry lets the reader consume names while the scan continues, at the cost
        // of one flush per file.
        out.flush();
    }
}
