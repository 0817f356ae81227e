package org.jalrenor.access.server.rpc.common;

import io.grpc.Metadata;

/**
 * gRPC metadata keys shared by the Access server and its clients.
 */
public final class Configuration {

    /**
     * Trailer holding the server's error message.
     */
    public static final Metadata.Key<String> ERROR_MESSAGE_KEY =
            Metadata.Key.of("error-message", Metadata.ASCII_STRING_MARSHALLER);

    /**
     * Header holding the caller's token ("Bearer ...").
     */
    public static final Metadata.Key<String> JF_TOKEN_AUTHORIZATION_KEY =
            Metadata.Key.of("authorization", Metadata.ASCII_STRING_MARSHALLER);

    private Configuration() {
    }
}
