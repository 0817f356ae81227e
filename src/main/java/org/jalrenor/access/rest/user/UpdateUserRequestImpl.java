/*
 * Concrete update request that carries the UserRequestImpl fields plus a nullable passwordExpired
 * flag. It is the target object the proxy handler wraps. Its own toJsonMerge refuses to run, so
 * the merge view has to come through the proxy from UpdateUserRequest.create().
 */
package org.jalrenor.access.rest.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.jalrenor.access.model.Realm;
import org.jalrenor.access.model.UserStatus;

@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public class UpdateUserRequestImpl extends UserRequestImpl implements UpdateUserRequest {
    @JsonProperty
    private Boolean passwordExpired;

    /**
     * Package-private: the handler's create method uses it to build the wrapped target. Status
     * keeps the ENABLED default from the parent field initialiser, and passwordExpired stays null.
     */
    UpdateUserRequestImpl() {
    }

    /**
     * Leaves passwordExpired null, whatever the other arguments are.
     */
    private UpdateUserRequestImpl(String username, String password, String email, String firstName, String lastName,
                                  Realm realm, Collection<String> allowedIps,
                                  Map<String, CustomDatumRequest> customData,
                                  Set<String> sensitiveCustomFields, Set<String> groups, UserStatus status) {
        super(username, password, email, firstName, lastName, realm, allowedIps, customData, groups, status);
    }

    /**
     * The parent's all-arguments constructor assigns status after the field initialiser, so the
     * given status replaces ENABLED, even when it is null.
     */
    public UpdateUserRequestImpl(String username, String password, String email,
                                 String firstName, String lastName,
                                 Realm realm, Collection<String> allowedIps,
                                 Map<String, CustomDatumRequest> customData,
                                 Set<String> sensitiveCustomFields,
                                 Set<String> groups, UserStatus status, Boolean passwordExpired) {
        super(username, password, email, firstName, lastName, realm,
                allowedIps, customData, groups, status);
        this.passwordExpired = passwordExpired;
    }

    @Override
    public String toJsonMerge() {
        // Calling this on a bare instance, rather than through the proxy, throws
        // IllegalStateException.
        throw new IllegalStateException("Implemented in proxy");
    }

    @Override
    public Boolean getPasswordExpired() {
        return passwordExpired;
    }

    @Override
    public UpdateUserRequest passwordExpired(Boolean passwordExpired) {
        this.passwordExpired = passwordExpired;
        return this;
    }
}
