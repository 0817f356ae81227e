/*
 * Defines the context values: the plugins directory and a proxy for a named remote repository.
 */
package com.lorlerix.artifactory.plugin.artifactory.ctx;

import java.io.File;
import java.net.Proxy;

public interface IArtifactoryCtxAPI {

    File getPluginsDir();
    Proxy getRemoteRepoProxy(String proxy);

}
