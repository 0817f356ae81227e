/*
 * Update variant of UserRequest that adds a nullable password-expiry flag and a JSON merge view;
 * instances obtained through create() are dynamic proxies, not plain objects.
 */
package org.jalrenor.access.rest.user;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import org.jalrenor.NakedSetters;

@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
@NakedSetters
public interface UpdateUserRequest extends UserRequest {
    /**
     * Implemented by the proxy created in {@link UpdateUserRequestHandler}.
     */
    String toJsonMerge();

    Boolean getPasswordExpired();

    UpdateUserRequest passwordExpired(Boolean expired);

    /**
     * Delegates to the handler, so the result is a proxy wrapping an UpdateUserRequestImpl.
     */
    static UpdateUserRequest create() {
        return UpdateUserRequestHandler.create();
    }
}
