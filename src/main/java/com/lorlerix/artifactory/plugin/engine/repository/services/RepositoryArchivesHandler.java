/*
 * Scans the contents of archive artifacts. Each archive artifact of each repository is extracted
 * into a fresh temp folder, and every file found there is collected. A dependency record is built
 * with those files as children and stored on the artifact. Each archive is handled on its own, so
 * a failure is logged and the loop goes on to the next archive.
 */
package com.lorlerix.artifactory.plugin.engine.repository.services;

import com.lorlerix.artifactory.plugin.common.files.FilesScanner;
import com.lorlerix.artifactory.plugin.common.files.TempFoldersHandler;
import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;
import com.lorlerix.artifactory.plugin.engine.artifact.services.ArtifactArchivesHandler;
import com.lorlerix.artifactory.plugin.engine.repository.entities.Repository;
import com.lorlerix.artifactory.plugin.lorlerix.LorleRixManager;

import java.io.File;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.lorlerix.agent.api.model.DependencyInfo;

public class RepositoryArchivesHandler {

    /* --- Static members --- */

    private static final Logger logger = LoggerManager.getLogger();

    /* --- Public methods --- */

    public static void extractAndGetRepositoriesArchiveArtifacts(List<Repository> repositories) {
        for (Repository repository : repositories) {
            extractAndGetRepositoryArchivesArtifacts(repository);
        }
    }

    public static void extractAndGetRepositoryArchivesArtifacts(Repository repository) {
        for (Artifact archiveArtifact : repository.getArchiveArtifacts()) {
            // Declared outside the try so the finally block can reach it; it stays null if folder
            // creation throws, and deleteQuietly accepts null.
            File archiveTempFolder = null;
            try {
                // Creating temp folder
                archiveTempFolder = TempFoldersHandler.createTempFolder();

                // Extract archive artifact into the temp folder
                ArtifactArchivesHandler.extractArchive(archiveArtifact, archiveTempFolder);

                // Scan all folder's content
                Collection<File> scannedFiles = FilesScanner.searchAndGetAllFiles(archiveTempFolder);

                // Generating dependency info
                DependencyInfo dependencyInfo = LorleRixManager.buildArchiveDependencyInfoWithChildrenFiles(archiveArtifact, scannedFiles);

                // Setting the archive artifact's dependency info
                archiveArtifact.setDependencyInfo(dependencyInfo);

            } catch (Exception e) {
                // A failure in extraction, scanning or building leaves the artifact's dependency
                // info as it was; the path goes to the warning and the stack trace only to debug.
                logger.warn("Failed to scan archive artifact '{}' content", archiveArtifact.getPath());
                logger.debug("Error: ", e);
            } finally {
                // Runs on success and failure alike, so each archive's extracted files are removed
                // before the next archive is handled.
                FileUtils.deleteQuietly(archiveTempFolder);
            }
        }
    }
}
