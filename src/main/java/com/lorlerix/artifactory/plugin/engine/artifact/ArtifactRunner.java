package com.lorlerix.artifactory.plugin.engine.artifact;

import com.lorlerix.artifactory.plugin.artifactory.ArtifactoryManager;
import com.lorlerix.artifactory.plugin.artifactory.artifact.ArtifactoryArtifactManager;
import com.lorlerix.artifactory.plugin.common.RegexHelper;
import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.ArtifactPolicy;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.RemoteArtifact;
import com.lorlerix.artifactory.plugin.engine.artifact.services.ArtifactPoliciesAssistant;
import com.lorlerix.artifactory.plugin.engine.artifact.services.ArtifactScanner;
import com.lorlerix.artifactory.plugin.engine.artifact.services.RemoteArtifactHandler;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;
import com.lorlerix.artifactory.plugin.engine.configuration.enums.ScaDryRun;
import com.lorlerix.artifactory.plugin.lorlerix.LorleRixManager;
import com.lorlerix.artifactory.plugin.lorlerix.services.UpdateInventory;

import java.util.Optional;

import org.artifactory.exception.CancelException;
import org.artifactory.repo.RepoPath;
import org.slf4j.Logger;

/**
 * Runs the single-artifact scan of the triggers (afterCreate, beforeDownload, afterRemoteDownload)
 * as the sca.triggers settings say.
 */
public class ArtifactRunner {
    private static final Logger logger = LoggerManager.getLogger();

    /**
     * Scans an artifact stored in Artifactory: dependency data written as its properties, then its
     * policies checked and written, then the artifact appended to the inventory. Before a download
     * a violated artifact is rejected with a CancelException (403), unless the triggers dry run is
     * 'check'. Folders, repositories left out by the triggers' includes/excludes and ignored files
     * are skipped.
     */
    public static void runArtifactScan(RepoPath repoPath, boolean beforeDownload) {
        // Includes, excludes and ignore patterns are checked before the artifact is read from
        // Artifactory.
        if (!isArtifactIncluded(repoPath)) {
            return;
        }
        Optional<Artifact> artifact = ArtifactoryArtifactManager.getArtifact(repoPath);
        // Empty means the path is not a file, for example a folder.
        if (artifact.isEmpty()) {
            logger.debug("'{}' is not a file - skip scan", repoPath.toPath());
            return;
        }
        runArtifactPhases(artifact.get(), beforeDownload);
    }

    /**
     * Scans an artifact just downloaded from a remote repository; its SHA-1 is taken from the
     * file at the remote repository's URL.
     */
    public static void runAfterRemoteDownload(RepoPath repoPath) {
        if (!isArtifactIncluded(repoPath)) {
            return;
        }
        RemoteArtifact artifact = new RemoteArtifact(repoPath);
        // False means the SHA-1 could not be found. Nothing is scanned or sent.
        if (!RemoteArtifactHandler.setRemoteArtifactSha1(artifact)) {
            logger.warn("Remote artifact '{}' SHA1 is unknown - skip scan", repoPath.toPath());
            return;
        }
        // Just downloaded, so no earlier policies validation covers it.
        artifact.setCreated(System.currentTimeMillis());
        artifact.setLastModified(artifact.getCreated());
        runArtifactPhases(artifact, false);
    }

    /**
     * Same order as the repositories scan: dependency info before scanning, policies before the
     * inventory update.
     */
    private static void runArtifactPhases(Artifact artifact, boolean beforeDownload) {
        if (!artifact.isSupported()) {
            logger.debug("Repository '{}' is not supported for LorleRix scanner", artifact.getRepoKey());
            return;
        }
        // Read once, so the policy check and the inventory append use the same product name.
        final String product = ConfigProperties.getScaTriggersProduct();
        // Set before the scanner and the append. appendArtifactToInventory reads the artifact id
        // from it.
        artifact.setDependencyInfo(LorleRixManager.getArtifactDependencyInfo(artifact));

        //scanning phase
        ArtifactScanner.runArtifactScanner(artifact);

        //policies check phase / validation
        if (ConfigProperties.isScaTriggersCheckPolicies()) {
            // When the setting is off, no policy is checked or written here.
            validateArtifactPolicies(artifact, product);
        }

        //LorleRix agent phase
        UpdateInventory.appendArtifactToInventory(artifact, product, false);

        // Rejection comes after the policy properties and the inventory append. Those are
        // therefore written even when this download is then rejected.
        if (beforeDownload) {
            rejectViolatedArtifact(artifact);
        }
    }

    /**
     * An artifact validated since its last change and since the last policies change keeps the
     * policy stored in its properties; otherwise it is checked again and the result is written.
     */
    private static void validateArtifactPolicies(Artifact artifact, String product) {
        if (ArtifactPoliciesAssistant.isArtifactPoliciesValidated(artifact)) {
            logger.debug("Artifact '{}' policies are validated and up to date", artifact.getPath());
            // Without stored policy properties, the artifact's policy is left as it was.
            ArtifactoryManager.buildPolicyFromProperties(artifact.getRepoPath()).ifPresent(artifact::setPolicy);
            return;
        }
        LorleRixManager.artifactPoliciesValidator(artifact, product, ConfigProperties.isScaTriggersForceCheckAllDependencies());
        // The validation date is set only when the check succeeded.
        if (artifact.getPoliciesLastValidationDate().isPresent()) {
            ArtifactoryManager.populateArtifactPoliciesProperties(artifact);
        }
    }

    private static void rejectViolatedArtifact(Artifact artifact) {
        // Only a violated policy can reject. With no policy, or one that is not violated, the
        // download goes through.
        Optional<ArtifactPolicy> policy = artifact.getPolicy().filter(ArtifactPolicy::isViolated);
        if (policy.isEmpty()) {
            return;
        }
        String msg = "Download of '" + artifact.getRepoPath().toPath() + "' rejected: it violates LorleRix policy '"
                + policy.get().getDisplayName() + "'";
        // Every dry run level ranked at or above CHECK only logs, and the download is let through.
        if (ConfigProperties.getScaTriggersDryRun().getLevel() >= ScaDryRun.CHECK.getLevel()) {
            logger.warn("DRY RUN - {}", msg);
            return;
        }
        logger.warn(msg);
        // 403 is passed as the status of the cancelled download.
        throw new CancelException(msg, 403);
    }

    private static boolean isArtifactIncluded(RepoPath repoPath) {
        // Includes and excludes are matched against the repository key. The ignore patterns are
        // matched against the file name only, and the whole name must match.
        if (!RegexHelper.keyAllowed(repoPath.getRepoKey(), ConfigProperties.getScaTriggersRepoIncludesPatterns(),
                ConfigProperties.getScaTriggersRepoExcludesPatterns())) {
            logger.debug("Repository '{}' is not included for LorleRix triggers", repoPath.getRepoKey());
            return false;
        }
        if (ConfigProperties.getScaTriggersIgnorePatterns().stream().anyMatch(p -> p.matcher(repoPath.getName()).matches())) {
            logger.debug("Artifact '{}' is ignored by LorleRix triggers", repoPath.toPath());
            return false;
        }
        return true;
    }
}
