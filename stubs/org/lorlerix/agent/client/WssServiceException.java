// Stand-in for the scanning server's agent client API: a small working replacement, not the real product.
package org.lorlerix.agent.client;

/** A failed call to the scanning server. */
public class WssServiceException extends Exception {

    public WssServiceException(String message) {
        super(message);
    }

    public WssServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
