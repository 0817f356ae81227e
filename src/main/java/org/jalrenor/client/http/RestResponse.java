package org.jalrenor.client.http;

/**
 * A fully read HTTP response: the status code and the body bytes.
 */
public interface RestResponse {

    int getStatusCode();

    /**
     * @return true for a 2xx status code
     */
    boolean isSuccessful();

    /**
     * @return the body bytes, or null when the response had no body
     */
    byte[] getBody();

    /**
     * @return the body decoded with the response charset (UTF-8 when none was given), or null when
     * the response had no body
     */
    String getBodyAsString();
}
