/*
 * Scans a supported artifact by first fetching its dependency data from LorleRix, then filling its
 * info properties in Artifactory; unsupported artifacts are skipped with no calls.
 */
package com.lorlerix.artifactory.plugin.engine.artifact.services;

import com.lorlerix.artifactory.plugin.artifactory.ArtifactoryManager;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;
import com.lorlerix.artifactory.plugin.lorlerix.LorleRixManager;

public class ArtifactScanner {
    public static void runArtifactScanner(Artifact artifact) {
        if (artifact.isSupported()) {
            LorleRixManager.artifactGetWssDependencyData(artifact);
            ArtifactoryManager.populateArtifactInfoProperties(artifact);
        }
    }
}
