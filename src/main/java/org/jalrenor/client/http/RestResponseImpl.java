package org.jalrenor.client.http;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * A {@link RestResponse} over an already read body.
 */
public class RestResponseImpl implements RestResponse {
    private final int statusCode;
    private final byte[] body;
    private final Charset charset;

    /**
     * @param charset the charset of the body, or null for UTF-8
     */
    public RestResponseImpl(int statusCode, byte[] body, Charset charset) {
        this.statusCode = statusCode;
        // Stored as given, so getBody() returns the same array the caller passed in.
        this.body = body;
        this.charset = charset == null ? StandardCharsets.UTF_8 : charset;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public boolean isSuccessful() {
        // Example: 204 is successful, while 304 and 199 are not.
        return statusCode >= 200 && statusCode < 300;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public String getBodyAsString() {
        // Decodes a new String on every call.
        return body == null ? null : new String(body, charset);
    }
}
