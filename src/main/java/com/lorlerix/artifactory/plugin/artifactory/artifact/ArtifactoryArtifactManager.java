/*
 * Turns a repository path into an Artifact by asking the repositories manager for the item at that
 * path. It builds an Artifact only when the item is a file, so callers get an empty Optional for
 * folders. It relies on ArtifactoryRepositoriesManager having its API set beforehand.
 */
package com.lorlerix.artifactory.plugin.artifactory.artifact;

import com.lorlerix.artifactory.plugin.artifactory.repositories.ArtifactoryRepositoriesManager;
import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;
import com.lorlerix.artifactory.plugin.engine.artifact.utils.ArtifactBuilder;

import java.util.Optional;

import org.artifactory.fs.FileInfo;
import org.artifactory.fs.ItemInfo;
import org.artifactory.repo.RepoPath;
import org.slf4j.Logger;

/**
 * Looks up artifactory artifacts.
 */
public class ArtifactoryArtifactManager {

    private static final Logger logger = LoggerManager.getLogger();

    /**
     * Returns empty for folders; for files, the FileInfo is passed to ArtifactBuilder, which
     * produces the Artifact.
     */
    public static Optional<Artifact> getArtifact(RepoPath repoPath) {
        logger.debug("Get artifact '{}' info from Artifactory", repoPath.toPath());
        return getArtifactFileInfo(repoPath).map(ArtifactBuilder::buildArtifactByFileInfo);
    }

    public static Optional<FileInfo> getArtifactFileInfo(RepoPath repoPath) {
        ItemInfo itemInfo =  ArtifactoryRepositoriesManager.getItemInfo(repoPath);
        // Non-folder items are treated as files and cast to FileInfo, the type the builder
        // expects.
        if (!itemInfo.isFolder()) {
            return Optional.of((FileInfo)itemInfo);
        }
        return Optional.empty();
    }

}
