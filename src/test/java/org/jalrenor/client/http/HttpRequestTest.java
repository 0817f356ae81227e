/*
 * Turns a PATCH request description into an Apache request against a base URL and default
 * timeouts, then checks the method, URI, header, timeouts and body entity one by one. The
 * description has a repeated query parameter, a null one, a header, a body and its own socket
 * timeout.
 */
package org.jalrenor.client.http;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;
import org.junit.jupiter.api.Test;

class HttpRequestTest {

    @Test
    void requestKeepsTheBasePathEncodesQueryAndOverridesTimeouts() throws IOException {
        RequestConfig defaults = RequestConfig.custom().setConnectTimeout(1000).setSocketTimeout(2000).build();
        // The path already holds an encoded slash (%2F), which must pass through unchanged. The
        // null-valued "audience" parameter is expected to be dropped. The repeated "cd" keeps both
        // of its values in order.
        RestRequest request = RestRequest.patch("/api/v1/users/a%2Fb")
                .queryParam("cd", "k=v w").queryParam("cd", "x").queryParam("audience", null)
                .header("X-Node", "n1").body("{\"n\":\"é\"}", null).contentType("application/json")
                .socketTimeout(20000).build();

        HttpRequestBase http = HttpRequest.fromRestRequest(request, "http://localhost:8046/access/", defaults);

        assertEquals("PATCH", http.getMethod());
        // The base URL ending in "/" and the path starting with "/" join with one slash. "k=v w"
        // is form-encoded to "k%3Dv+w": '=' becomes %3D and the space becomes '+'.
        assertEquals("http://localhost:8046/access/api/v1/users/a%2Fb?cd=k%3Dv+w&cd=x", http.getURI().toString());
        assertEquals("n1", http.getFirstHeader("X-Node").getValue());
        // The connect timeout (1000) comes from the defaults because the request overrides only
        // the socket timeout (20000).
        assertEquals(1000, http.getConfig().getConnectTimeout());
        assertEquals(20000, http.getConfig().getSocketTimeout());
        HttpEntityEnclosingRequestBase withBody = (HttpEntityEnclosingRequestBase) http;
        // The body was given a null charset, yet the content type ends in charset=UTF-8. Because
        // of that, the é reads back correctly when the entity is decoded as UTF-8.
        assertEquals("application/json; charset=UTF-8", withBody.getEntity().getContentType().getValue());
        assertEquals("{\"n\":\"é\"}", EntityUtils.toString(withBody.getEntity(), StandardCharsets.UTF_8));
    }
}
