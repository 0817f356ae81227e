package com.lorlerix.artifactory.plugin.engine.repository.services;

import com.lorlerix.artifactory.plugin.artifactory.PropertiesService;
import com.lorlerix.artifactory.plugin.artifactory.SearchesService;
import com.lorlerix.artifactory.plugin.artifactory.ServicesManager;
import com.lorlerix.artifactory.plugin.common.RegexHelper;
import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;
import com.lorlerix.artifactory.plugin.engine.repository.entities.Repository;
import com.lorlerix.artifactory.plugin.lorlerix.LorleRixManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.slf4j.Logger;

public class RepositoryPoliciesAssistant {

    /* --- Static members --- */

    private static final Logger logger = LoggerManager.getLogger();

    /* --- Static methods --- */

    public static boolean isRepoPoliciesValidated(Repository repository) {
        // Any failure counts as not validated, so the caller falls back to validating every
        // artifact.
        try {
            // Getting policies last validation and LorleRix project last modification dates
            final PropertiesService propertiesService = ServicesManager.getPropertiesService();
            final Optional<DateTime> repoPoliciesLastValidationDate = propertiesService.getPoliciesLastValidationDate(repository.getRepoPath());
            final Optional<DateTime> wssPoliciesLastModificationDate = LorleRixManager.getProjectPoliciesLastModificationDate(repository, ConfigProperties.getScaCronProduct());

            // Getting repository policies validation status
            if (wssPoliciesLastModificationDate.isPresent() && repoPoliciesLastValidationDate.isPresent()) {
                // Return if LorleRix project's policies modification time is before repository's validation time
                return wssPoliciesLastModificationDate.get().isBefore(repoPoliciesLastValidationDate.get());
            } else {
                // Without a LorleRix modification date, any earlier validation is taken as
                // still current. With no validation date, the result is always false.
                return repoPoliciesLastValidationDate.isPresent();
            }
        } catch (Exception e) {
            logger.error("Failed to get repository '{}' policies last modification and validation date", repository.getKey());
            logger.debug("Error: ", e);
            return false;
        }

    }

    /**
     * Returns changed artifacts whose whole path matches the included extensions, for example
     * "lib/a.jar" when jar is included.
     */
    public static List<Artifact> getUnvalidatedPoliciesArtifacts(Repository repository) {
        // Get list of changed artifacts
        final SearchesService searchesService = ServicesManager.getSearchesService();
        final List<Artifact> artifacts = searchesService.getNewlyCreatedOrModifiedArtifacts(repository);

        // Add only artifacts with include extensions to the list
        final List<Artifact> unvalidatedAIncludedArtifacts = new LinkedList<>();
        final Pattern pattern = Pattern.compile(RegexHelper.getAllIncludesExtensionsRegex());
        for (Artifact artifact : artifacts) {
            Matcher matcher = pattern.matcher(artifact.getPath());
            // matches() needs the whole path to match the pattern, not just part of it.
            if (matcher.matches()) {
                unvalidatedAIncludedArtifacts.add(artifact);
            }
        }

        return unvalidatedAIncludedArtifacts;
    }
}
