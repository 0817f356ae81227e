/*
 * Builds plugin Artifact objects from Artifactory file records and fills them with metadata,
 * vulnerabilities and policy results from the agent API model. Artifacts are first created from
 * FileInfo, then enriched by matching their SHA-1 against resource or policy-check nodes. A shared
 * helper groups artifacts by SHA-1, so several files with identical content all receive the same
 * data. A separate path builds an artifact for a named package version without a file, deriving
 * its SHA-1 from name, version and dependency type. All members are static and share one logger
 * and one hash calculator.
 */
package com.lorlerix.artifactory.plugin.engine.artifact.utils;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.ArtifactPolicy;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.ArtifactVulnerability;
import com.lorlerix.artifactory.plugin.engine.diffend.enums.DiffendType;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.artifactory.fs.FileInfo;
import org.artifactory.repo.RepoPath;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.lorlerix.agent.api.model.DependencyInfo;
import org.lorlerix.agent.api.model.DependencyType;
import org.lorlerix.agent.api.model.PolicyCheckResourceNode;
import org.lorlerix.agent.api.model.ResourceInfo;
import org.lorlerix.agent.api.model.VulnerabilityInfo;
import org.lorlerix.agent.hash.HashCalculator;

public class ArtifactBuilder {

    private static Logger logger = LoggerManager.getLogger();
    /**
     * Used only by buildArtifactForSCD to derive a SHA-1 when no file content exists.
     */
    private static HashCalculator hashCalculator = new HashCalculator();

    /* --- Static methods --- */

    public static List<Artifact> buildArtifactsByFilesInfos(List<FileInfo> artifactFilesInfos) {
        return artifactFilesInfos.stream()
                .map(ArtifactBuilder::buildArtifactByFileInfo)
                .collect(Collectors.toList());
    }

    public static Artifact buildArtifactByFileInfo(FileInfo fileInfo) {
        Artifact artifact = new Artifact(fileInfo.getRepoPath());
        artifact.setSha1(fileInfo.getSha1());
        artifact.setCreated(fileInfo.getCreated());
        artifact.setLastModified(fileInfo.getLastModified());
        return artifact;
    }

    /**
     * Resources are matched to artifacts by SHA-1 through the grouped map, so a resource whose
     * hash matches no artifact falls back to the empty list and changes nothing.
     */
    public static void buildArtifactsDataFromResources(List<Artifact> artifacts, Collection<ResourceInfo> resourcesInfos) {
        Map<String, List<Artifact>> sha1ToArtifacts = buildAndGetSha1ToArtifactsMap(artifacts);
        for (ResourceInfo resource : resourcesInfos) {
            // The vulnerability list is built once per resource and the same list is passed to
            // every artifact sharing that hash.
            List<ArtifactVulnerability> vulnerabilitiesList = new LinkedList<>();
            for (VulnerabilityInfo vul : resource.getVulnerabilities()) {
                vulnerabilitiesList.add(new ArtifactVulnerability(vul.getName(), vul.getSeverity(), vul.getScore()));
            }
            for (Artifact artifact : sha1ToArtifacts.getOrDefault(resource.getSha1(), Collections.emptyList())) {
                artifact.setHomePageUrl(resource.getHomepageUrl());
                artifact.setDescription(resource.getDescription());
                artifact.addLicenses(resource.getLicenses());
                artifact.addVulnerabilities(vulnerabilitiesList);
            }
        }
    }

    /**
     * A null projects map is tolerated and leaves artifacts untouched. Only the direct children of
     * each project node are examined. A child is skipped when it has no policy or no artifact
     * matches its SHA-1. When several children share a hash, the last one visited sets the policy.
     */
    public static void buildArtifactPolicyFromPolicyCheckResources(List<Artifact> artifacts, Map<String, PolicyCheckResourceNode> projects) {
        Map<String, List<Artifact>> sha1ToArtifacts = buildAndGetSha1ToArtifactsMap(artifacts);
        if (projects != null) {
            for (PolicyCheckResourceNode projectResource : projects.values()) {
                Collection<PolicyCheckResourceNode> policyCheckResources = projectResource.getChildren();
                for (PolicyCheckResourceNode policyCheckResource : policyCheckResources) {
                    List<Artifact> policyArtifacts = sha1ToArtifacts.get(policyCheckResource.getResource().getSha1());
                    if (policyCheckResource.getPolicy() != null && CollectionUtils.isNotEmpty(policyArtifacts)) {
                        ArtifactPolicy artifactPolicy = new ArtifactPolicy(policyCheckResource.getPolicy().getDisplayName(),
                                policyCheckResource.getPolicy().getActionType(),
                                policyCheckResource.hasRejections());
                        for (Artifact artifact : policyArtifacts) {
                            artifact.setPolicy(artifactPolicy);
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignores SHA-1 entirely and takes the first project and that project's first child, so the
     * result depends on the map's iteration order. It returns without change on a null or empty
     * map, a project with no children, or a first child with no policy.
     */
    public static void populateSingleArtifactPolicy(Artifact art, Map<String, PolicyCheckResourceNode> projects) {
        if (projects == null) return;
        Optional<PolicyCheckResourceNode> outerOp = projects.values().stream().findFirst();
        if (outerOp.isEmpty()) return;
        PolicyCheckResourceNode outer = outerOp.get();
        Optional<PolicyCheckResourceNode> innerOp = outer.getChildren().stream().findFirst();
        if (innerOp.isEmpty()) return;
        PolicyCheckResourceNode inner = innerOp.get();
        if (inner.getPolicy() == null) return;
        ArtifactPolicy artifactPolicy = new ArtifactPolicy(
            inner.getPolicy().getDisplayName(),
            inner.getPolicy().getActionType(),
            inner.hasRejections());
        art.setPolicy(artifactPolicy);
    }

    public static Artifact buildArtifactForSCD(RepoPath rp, String name, String version, DiffendType dt) {
        // For a RUBY dependency type, name "rack" and version "2.0" give "rack-2.0.gem". Any other
        // type gives "rack-2.0.tgz".
        String msg = DependencyType.RUBY.equals(dt.getDependencyType()) ? "{0}-{1}.gem" : "{0}-{1}.tgz";
        String artifactId = MessageFormat.format(msg, name, version);
        DependencyInfo d = new DependencyInfo(name, artifactId, version);
        d.setDependencyType(dt.getDependencyType());
        // SHA1 value for diffend artifacts
        try {
            String sha = hashCalculator.calculateSha1ByNameVersionAndType(name, version, dt.getDependencyType());
            d.setAdditionalSha1(sha);
        } catch (IOException e) {
            logger.warn("buildArtifactForSCD - SHA1 failed with error: {}", e.getMessage());
        }
        // The repo key is forced to end in "-cache". For example, "npm-remote" becomes
        // "npm-remote-cache", while "npm-remote-cache" is kept as is.
        String repoKey = rp.getRepoKey().endsWith("-cache") ? rp.getRepoKey() : rp.getRepoKey() + "-cache";
        Artifact artifact = new Artifact(repoKey);
        artifact.setDependencyInfo(d);
        return artifact;
    }


    /* --- Private methods --- */

    @NotNull
    private static Map<String, List<Artifact>> buildAndGetSha1ToArtifactsMap(List<Artifact> artifacts) {
        // Each artifact starts in its own list. When two artifacts share a SHA-1, toMap would
        // otherwise throw on the duplicate key, so the merge function appends the second list to
        // the first. Two artifacts with hash "abc" therefore map to one list holding both, in
        // stream order.
        return artifacts.stream()
                .collect(Collectors.toMap(Artifact::getSha1,
                        artifact -> new LinkedList<>(Collections.singletonList(artifact)),
                        (sha1List1, sha1List2) -> {
                            sha1List1.addAll(sha1List2);
                            return sha1List1;
                        }));
    }

}
