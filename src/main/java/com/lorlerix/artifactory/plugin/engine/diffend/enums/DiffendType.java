package com.lorlerix.artifactory.plugin.engine.diffend.enums;

import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lorlerix.agent.api.model.DependencyType;

/**
 *
 * Enum representing a list of supported Diffend services. Each service is
 * defined by its {@code Registry} value which represents data against diffend
 * is processed.
 *
 */
public enum DiffendType {

    /**
     * Supported NPM packages. Reference to nodejs repositories.
     */
    DIFFEND_NPM("https://registry.npmjs.org", "npm", "npm", DependencyType.NPM, "*.tgz"),
    /**
     * Supported Ruby packages. Reference to ruby repositories.
     */
    DIFFEND_RUBY("https://rubygems.org/", "gems", "ruby_gems", DependencyType.RUBY, "*.gem");

    private final String artifactoryRegistry;
    private final String remoteUrl;
    private final String diffendRegistry;
    private final List<String> includes;
    private final DependencyType dependencyType;

    DiffendType(String remoteUrl, String aRegistry, String dRegistry, DependencyType dt, String... includes) {
        this.artifactoryRegistry = aRegistry;
        this.diffendRegistry = dRegistry;
        // The varargs array is copied into a mutable list, and getIncludes hands out that same
        // list, so callers can change it for every later use of the constant.
        this.includes = new ArrayList<>(Arrays.asList(includes));
        this.remoteUrl = remoteUrl;
        this.dependencyType = dt;
    }

    /**
     * Registry value for the Artifactory services.
     *
     * @return String registry
     */
    public String getArtifactoryRegistry() {
        return artifactoryRegistry;
    }

    /**
     * Diffend registry value recognized by Diffend services. Not all registries
     * are identical to the one assigned to the Artifactory SDK.
     *
     * @return String registry
     */
    public String getDiffendRegistry() {
        return diffendRegistry;
    }

    /**
     * List of predefined glob values that will be used during the packages
     * searches.
     *
     * @return List globs.
     */
    public List<String> getIncludes() {
        return includes;
    }

    /**
     * Returns {@code DependencyType} class representing this instance.
     *
     * @return DependencyType
     */
    public DependencyType getDependencyType() {
        return dependencyType;
    }

    /**
     * Finds and returns internally supported {@code DiffendType} depending on
     * the provided remote url value, matching either the type's own remote url
     * or one of its configured aliases.
     *
     * @param url String
     * @return DiffendType
     */
    public static DiffendType getByRemoteUrl(String url) {
        // Aliases are read from configuration on each call, so changes to the configuration take
        // effect without a restart.
        List<String> npmAliases = ConfigProperties.getDiffendAliasesNpmjs();
        List<String> rubyAliases = ConfigProperties.getDiffendAliasesRubygems();

        // Matching is by exact string equality, so a trailing slash matters: the ruby URL ends
        // with "/" while the npm URL does not.
        if (DIFFEND_NPM.remoteUrl.equals(url) || npmAliases.contains(url)) {
            return DIFFEND_NPM;
        }

        if (DIFFEND_RUBY.remoteUrl.equals(url) || rubyAliases.contains(url)) {
            return DIFFEND_RUBY;
        }

        // Null means the remote URL belongs to no supported Diffend type.
        return null;
    }
}
