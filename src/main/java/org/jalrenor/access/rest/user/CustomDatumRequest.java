package org.jalrenor.access.rest.user;

/**
 * One custom data value of a user request.
 */
public interface CustomDatumRequest {
}
