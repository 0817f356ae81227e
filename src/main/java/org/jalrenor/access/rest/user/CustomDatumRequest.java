package org.jalrenor.access.rest.user;

/**
 * One custom data value of a user request.
 */
public interface CustomDatumRequest {

    String getValue();

    boolean isSensitive();

    boolean isClusterLocal();
}
