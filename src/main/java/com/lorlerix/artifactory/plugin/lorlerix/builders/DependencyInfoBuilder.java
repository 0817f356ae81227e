/*
 * Creates DependencyInfo records in three ways: from an artifact's stored name and SHA-1, from a
 * file by hashing its contents, and for an archive as the artifact's record with one child per
 * contained file.
 */
package com.lorlerix.artifactory.plugin.lorlerix.builders;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;

import java.io.File;
import java.util.Collection;
import java.util.Optional;

import org.slf4j.Logger;
import org.lorlerix.agent.api.model.DependencyInfo;
import org.lorlerix.agent.hash.ChecksumUtils;

public class DependencyInfoBuilder {

    private static final Logger logger = LoggerManager.getLogger();

    public static DependencyInfo createDependencyInfo(Artifact artifact) {
        DependencyInfo dependencyInfo = new DependencyInfo();
        dependencyInfo.setArtifactId(artifact.getName());
        dependencyInfo.setSha1(artifact.getSha1());
        return dependencyInfo;
    }

    /**
     * Any failure while hashing is logged as a warning and yields an empty Optional. repoKey is
     * used only in that message.
     */
    public static Optional<DependencyInfo> createDependencyInfo(File file, String repoKey) {
        DependencyInfo dependencyInfo = null;
        try {
            String fileSha1 = ChecksumUtils.calculateSHA1(file);
            dependencyInfo = new DependencyInfo(fileSha1);
            dependencyInfo.setArtifactId(file.getName());

        } catch (Exception e) {
            logger.warn("Failed to calculate sha1 for file '{}' in archive artifact '{}'", file.getName(), repoKey);
        }

        return Optional.ofNullable(dependencyInfo);
    }

    /**
     * Files whose hashing fails are skipped, so there may be fewer children than files. An empty
     * collection gives a record with no children.
     */
    public static DependencyInfo createArchiveDependencyInfoWithChildrenFiles(Artifact artifact,
                                                                              Collection<File> files) {
        DependencyInfo dependencyInfo = createDependencyInfo(artifact);

        Collection<DependencyInfo> deps = dependencyInfo.getChildren();

        for (File file : files) {
            createDependencyInfo(file, artifact.getRepoKey()).ifPresent(deps::add);
        }

        return dependencyInfo;
    }

}
