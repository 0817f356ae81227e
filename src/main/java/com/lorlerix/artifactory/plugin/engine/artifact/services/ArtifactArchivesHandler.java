package com.lorlerix.artifactory.plugin.engine.artifact.services;

import com.lorlerix.artifactory.plugin.artifactory.repositories.ArtifactoryRepositoriesManager;
import com.lorlerix.artifactory.plugin.common.files.FilesScanner;
import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.artifactory.resource.ResourceStreamHandle;
import org.slf4j.Logger;

/**
 * Extracts an archive artifact (zip, jar, war, ear) into a folder, and the archives found inside
 * it in turn, down to the configured archive extraction depth.
 */
public class ArtifactArchivesHandler {

    private static final Logger logger = LoggerManager.getLogger();

    /**
     * An archive found inside is extracted next to itself, into a folder named after it with this
     * suffix; the archive file itself stays, so it is scanned too.
     */
    private static final String EXTRACTED_FOLDER_SUFFIX = "_extracted";

    /**
     * Depth 1 extracts the artifact itself, depth 2 also the archives inside it, and so on; depth 0
     * extracts nothing.
     *
     * @param archive the archive artifact, read from Artifactory
     * @param destDir the folder to extract into
     * @throws IOException when the artifact's content cannot be read
     */
    public static void extractArchive(Artifact archive, File destDir) throws IOException {
        final int depth = ConfigProperties.getScaCronArchiveExtractionDepth();
        // Returns before reading the artifact, so no folder is created.
        if (depth < 1) {
            return;
        }

        final ResourceStreamHandle content = ArtifactoryRepositoriesManager.getArchiveFileContent(archive);
        // Missing content fails the call. Failures on nested archives are only logged.
        if (content == null) {
            throw new IOException("No content for archive artifact '" + archive.getPath() + "'");
        }
        // The stream and the handle are both closed; the handle is closed in finally even when
        // extraction fails.
        try (InputStream in = content.getInputStream()) {
            extract(in, destDir);
        } finally {
            content.close();
        }

        // Each level searches only the folders the previous level extracted.
        List<File> levelFolders = Collections.singletonList(destDir);
        // With depth 3: level 1 extracts the artifact into destDir, level 2 the archives found in
        // destDir, and level 3 the archives found in the level-2 folders. The loop stops early
        // once a level extracts nothing.
        for (int level = 2; level <= depth && !levelFolders.isEmpty(); level++) {
            final List<File> nextLevelFolders = new LinkedList<>();
            for (File folder : levelFolders) {
                for (File nested : FilesScanner.searchAndGetArchiveFiles(folder)) {
                    // For example, lib/a.jar is extracted to lib/a.jar_extracted, beside the jar.
                    final File nestedDest = new File(nested.getParentFile(), nested.getName() + EXTRACTED_FOLDER_SUFFIX);
                    try (InputStream in = new FileInputStream(nested)) {
                        extract(in, nestedDest);
                        // Only folders extracted without error are searched at the next level.
                        // Files a failed extraction already wrote stay on disk.
                        nextLevelFolders.add(nestedDest);
                    } catch (IOException e) {
                        logger.warn("Failed to extract archive '{}' inside archive artifact '{}'", nested.getName(), archive.getPath());
                        logger.debug("Error: ", e);
                    }
                }
            }
            levelFolders = nextLevelFolders;
        }
    }

    /**
     * Writes the zip entries under destDir. An entry whose path leads outside destDir (zip slip) is
     * skipped with a warning.
     */
    private static void extract(InputStream in, File destDir) throws IOException {
        // Absolute and normalized, so the startsWith check below compares clean paths.
        final Path dest = destDir.toPath().toAbsolutePath().normalize();
        Files.createDirectories(dest);
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                final Path target = dest.resolve(entry.getName()).normalize();
                // Path.startsWith compares whole name elements. An entry "../x" resolves outside
                // dest and is skipped, and "/out2" does not count as inside "/out".
                if (!target.startsWith(dest)) {
                    logger.warn("Skipping archive entry '{}' outside of the extraction folder", entry.getName());
                    continue;
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    // Parent folders are created here because a zip need not list directory
                    // entries before their files.
                    Files.createDirectories(target.getParent());
                    // Files.copy reads only the current entry from the zip stream. A repeated
                    // entry name overwrites the earlier file.
                    Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
