package org.jalrenor.access.client.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Small HTTP helpers of the access client.
 */
public final class HttpUtils {

    private HttpUtils() {
    }

    /**
     * @return true for any status outside 2xx
     */
    public static boolean isUnsuccessfulStatusCode(int statusCode) {
        // 1xx and 3xx also count as unsuccessful: 204 passes, 301 fails.
        return statusCode < 200 || statusCode >= 300;
    }

    /**
     * Escapes one path segment (spaces as %20, "/" as %2F).
     */
    public static String escapePathParam(String param) {
        // URLEncoder form-encodes a space as "+"; the replace gives "%20". A literal "+" is
        // already encoded as "%2B".
        return URLEncoder.encode(param, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
