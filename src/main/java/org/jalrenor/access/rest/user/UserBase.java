/*
 * Read-side contract for a user record, shared by User and UserWithGroups, which add groups as
 * plain names or as GroupResponse objects respectively. The nullability annotations tell callers
 * which fields may be absent.
 */
package org.jalrenor.access.rest.user;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.jalrenor.access.model.Realm;
import org.jalrenor.access.model.UserStatus;
import org.jalrenor.access.user.UserMFAStatus;

public interface UserBase {
    @Nonnull
    String getUsername();

    @Nullable
    String getFirstName();

    @Nullable
    String getLastName();

    @Nullable
    String getEmail();

    @Nullable
    Realm getRealm();

    @Nonnull
    UserStatus getStatus();

    @Nonnull
    List<String> getAllowedIps();

    long getCreated();

    long getModified();

    long getLastLoginTime();

    @Nullable
    String getLastLoginIp();

    /**
     * Primitive return types have no absent state; UserResponseBase returns false or 0 when the
     * value was never set.
     */
    boolean isPasswordExpired();

    long getPasswordLastModified();

    @Nonnull
    Map<String, String> getCustomData();

    @Nullable
    String getCustomData(String key);

    /**
     * Reads a custom-data string as a boolean flag; UserResponseBase shows which strings count as
     * true.
     */
    boolean getBooleanCustomData(String key);

    String getPasswordHash();

    @Nonnull
    UserMFAStatus getMfaStatus();
}
