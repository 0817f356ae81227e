package org.jalrenor.access.client.mapper;

/**
 * Maps a gRPC response message R to the client model G.
 */
public interface AccessClientBaseResponseMapper<R, G> {
    /**
     * The implementations shown return null for a null response.
     */
    G map(R response);
}
