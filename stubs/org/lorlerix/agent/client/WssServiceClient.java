// Stand-in for the scanning server's agent client API: a small working replacement, not the real product.
package org.lorlerix.agent.client;

/** The connection settings of a LorlerixService: the service URL and a proxy. */
public class WssServiceClient {

    private final String serviceUrl;
    private String proxyHost;
    private int proxyPort = -1;
    private String proxyUser;
    private String proxyPass;

    public WssServiceClient(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setProxy(String host, int port, String user, String pass) {
        this.proxyHost = host;
        this.proxyPort = port;
        this.proxyUser = user;
        this.proxyPass = pass;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }
}
