// Stand-in for the repository manager's plugin API: a small working replacement, not the real product.
package org.artifactory.repo;

/** Configuration of a remote (HTTP) repository. */
public interface HttpRepositoryConfiguration extends RepositoryConfiguration {

    String getUrl();

    /** The name of the proxy to use, or null. */
    String getProxy();

    String getUsername();

    String getPassword();
}
