// Stand-in for the scanning server's REST SDK: a small working replacement, not the real product.
package com.lorlerix.jsdk.api.utils;

public class WsProxy {

    private final String host;
    private final int port;
    private final String user;
    private final String pass;

    public WsProxy(String host, int port, String user, String pass) {
        this.host = host;
        this.port = port;
        this.user = user;
        this.pass = pass;
    }
}
