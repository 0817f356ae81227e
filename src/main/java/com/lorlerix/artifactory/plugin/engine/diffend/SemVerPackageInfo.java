/*
 * Splits a repository file name into package name and version with one regular expression, keeping
 * the registry and path it was given. The fields are set once in the constructor. isValid reports
 * whether parsing succeeded and a registry was supplied.
 */
package com.lorlerix.artifactory.plugin.engine.diffend;

import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.artifactory.repo.RepoPath;

/**
 * <code>Super Simple</code> Semantic Versioning parser. Expecting repo path
 * name with format: <code>name-version.ext</code>.
 */
public class SemVerPackageInfo implements IDiffendPackageInfo {

    private final String registry;
    private final RepoPath repoPath;
    private String pckName;
    private String version;

    /**
     * Extracts {@code package-name} and {@code version} from the repoPath.
     *
     *
     * RepoPath pck name is expected to be of
     * <code>formula: {package-name}-{version}.{ext}</code><br>
     * <code>example-0.0.1.tgz</code>
     */
    public SemVerPackageInfo(String registry, RepoPath repoPath) {
        // The greedy name group takes the last hyphen that is followed by an optional run of
        // digits and dots, then a digit, with a dot somewhere later. For example,
        // "my-pkg-1.2.3.tgz" gives name "my-pkg" and version "1.2.3", and "pkg-1.0.0-beta.1.tgz"
        // gives name "pkg" and version "1.0.0-beta.1".
        String nameRegEx = "(?<id>.*)";
        String versionRegEx = "(?<ver>[\\d.]*\\d.*)";
        String pattern = nameRegEx + "-" + versionRegEx + "\\.";
        Pattern regex = Pattern.compile(pattern);
        Matcher m = regex.matcher(repoPath.getName());
        this.repoPath = repoPath;
        this.registry = registry;
        // With no match, such as "pkg-1" with nothing after the version, name and version stay
        // null and isValid returns false.
        if (m.find()) {
            this.pckName = m.group("id");
            this.version = m.group("ver");
        }
    }

    @Override
    public String getRegistry() {
        return registry;
    }

    @Override
    public String getPackageName() {
        return pckName;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        String format = "{0}:{1}:{2}";
        // MessageFormat prints null arguments as "null", so an unparsed name still yields a
        // readable string.
        String info = MessageFormat.format(format, registry, pckName, version);
        return "PackageInfo{" + info + "}";
    }

    @Override
    public RepoPath getRepoPath() {
        return repoPath;
    }

    @Override
    public Boolean isValid() {
        return registry != null && pckName != null && version != null;
    }

}
