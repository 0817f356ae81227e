// Stand-in for the repository manager's plugin API: a small working replacement, not the real product.
package org.artifactory.repo;

/** A remote repository's configuration. */
public class HttpRepositoryConfigurationImpl implements HttpRepositoryConfiguration {

    private final String key;
    private final String packageType;
    private final String url;
    private final String proxy;
    private final String username;
    private final String password;

    public HttpRepositoryConfigurationImpl(String key, String packageType, String url, String proxy, String username, String password) {
        this.key = key;
        this.packageType = packageType;
        this.url = url;
        this.proxy = proxy;
        this.username = username;
        this.password = password;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getType() {
        return "remote";
    }

    @Override
    public String getPackageType() {
        return packageType;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getProxy() {
        return proxy;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getPassword() {
        return password;
    }
}
