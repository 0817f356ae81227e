// Stand-in for the scanning server's REST SDK: a small working replacement, not the real product.
package com.lorlerix.jsdk.api.utils;

public class WsApiException extends Exception {

    public WsApiException(String message) {
        super(message);
    }
}
