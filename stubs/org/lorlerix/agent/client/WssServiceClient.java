// Stand-in for the scanning server's agent client API: a small working replacement, not the real product.
package org.lorlerix.agent.client;

/** The connection settings of a LorlerixService: user agent, service URL and proxy. */
public class WssServiceClient {

    private final String userAgent;
    private final String serviceUrl;
    private String proxyHost;
    private int proxyPort = -1;
    private String proxyUser;
    private String proxyPass;

    public WssServiceClient(String userAgent, String serviceUrl) {
        this.userAgent = userAgent;
        this.serviceUrl = serviceUrl;
    }

    public void setProxy(String host, int port, String user, String pass) {
        this.proxyHost = host;
        this.proxyPort = port;
        this.proxyUser = user;
        this.proxyPass = pass;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    /** host:port of the proxy, or null when none is set. */
    public String getProxy() {
        return proxyHost == null || proxyHost.isEmpty() ? null : (proxyUser == null ? "" : proxyUser + "@") + proxyHost + ":" + proxyPort;
    }
}
