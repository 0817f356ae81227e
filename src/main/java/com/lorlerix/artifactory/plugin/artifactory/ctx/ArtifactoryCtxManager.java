/*
 * Holds one IArtifactoryCtxAPI in a static field so other code can reach context values
 * statically; setCtxApi must run before either getter, since both dereference that field.
 */
package com.lorlerix.artifactory.plugin.artifactory.ctx;

import java.io.File;
import java.net.Proxy;

public class ArtifactoryCtxManager {
    private static IArtifactoryCtxAPI ctxApi;

    public static void setCtxApi(IArtifactoryCtxAPI artifactoryCtxApi) {
        ctxApi = artifactoryCtxApi;
    }

    public static Proxy getRemoteRepoProxy(String proxy) {
        return ctxApi.getRemoteRepoProxy(proxy);
    }

    public static File getPluginsDir() {
        return ctxApi.getPluginsDir();
    }

}
