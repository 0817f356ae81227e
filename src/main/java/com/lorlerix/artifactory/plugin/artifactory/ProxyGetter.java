package com.lorlerix.artifactory.plugin.artifactory;

import java.net.Proxy;

/**
 * Implementations report an unknown or invalid proxy name by returning null rather than throwing.
 */
public interface ProxyGetter {

    /**
     *
     * @param proxyName - non valid proxy should return <code>null</code>
     * @return <code>null</code> if not found
     */
    Proxy getRemoteRepoProxy(String proxyName);

}
