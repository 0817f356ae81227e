/*
 * Supplies the plugin's context values: the plugins directory is built as a File from the stored
 * path on each call, and proxy lookups for remote repositories go to the ProxyGetter given at
 * construction.
 */
package com.lorlerix.artifactory.plugin.artifactory.ctx;

import com.lorlerix.artifactory.plugin.artifactory.ProxyGetter;

import java.io.File;
import java.net.Proxy;

public class ArtifactoryCtxAPIService implements IArtifactoryCtxAPI {
    private final String pluginsDir;
    private final ProxyGetter proxyGetter;

    public ArtifactoryCtxAPIService(String pluginsDir, ProxyGetter proxyGetter) {
        this.pluginsDir = pluginsDir;
        this.proxyGetter = proxyGetter;
    }

    @Override
    public File getPluginsDir() {
        // A new File is made on every call, and nothing checks whether the path exists.
        return new File(pluginsDir);
    }

    @Override
    public Proxy getRemoteRepoProxy(String proxy) {
        return proxyGetter.getRemoteRepoProxy(proxy);
    }

}
