/*
 * Proxy getter that never finds a proxy: every name yields null.
 */
package com.lorlerix.artifactory.plugin.artifactory;

import java.net.Proxy;

public class EmptyProxyGetter implements ProxyGetter {
    @Override
    public Proxy getRemoteRepoProxy(String proxyName) {
        return null;
    }
}
