// Stand-in for the repository manager's plugin API: a small working replacement, not the real product.
package org.artifactory.repo;

public interface RepositoryConfiguration {

    String getKey();

    /** "local", "remote" or "virtual". */
    String getType();

    /** e.g. "maven", "npm", "gems", "docker". */
    String getPackageType();
}
