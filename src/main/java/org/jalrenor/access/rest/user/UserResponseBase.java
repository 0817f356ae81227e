/*
 * Shared state and fluent setters for user responses. Each subclass passes its own type as T, and
 * each setter casts this to T, so a chain such as new UserResponse("a").email("e").groups(g) keeps
 * the subclass type. Jackson reads and writes the annotated private fields under snake_case names.
 * Three timestamps go through the LongToDateSerializer and LongFromDateDeserializer pair but stay
 * longs in memory. The allowed-IP list and the custom-data map are created on first use by their
 * single-item adders.
 */
package org.jalrenor.access.rest.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.jalrenor.access.model.Realm;
import org.jalrenor.access.model.UserStatus;
import org.jalrenor.access.rest.LongFromDateDeserializer;
import org.jalrenor.access.rest.LongToDateSerializer;
import org.jalrenor.access.user.UserMFAStatus;

@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public abstract class UserResponseBase<T extends UserResponseBase> implements UserBase {
    @JsonProperty
    private String username;
    @JsonProperty
    private String email;
    @JsonProperty
    private String firstName;
    @JsonProperty
    private String lastName;
    @JsonProperty
    private Realm realm;
    @JsonProperty
    private UserStatus status;
    @JsonProperty
    private List<String> allowedIps;
    @JsonProperty
    private String passwordHash;
    /**
     * Stored as a long. Its JSON form is produced and parsed by the LongToDateSerializer and
     * LongFromDateDeserializer classes, so changes to that form belong there; modified and
     * lastLoginTime work the same way.
     */
    @JsonProperty
    @JsonSerialize(using = LongToDateSerializer.class)
    @JsonDeserialize(using = LongFromDateDeserializer.class)
    private long created;
    @JsonProperty
    @JsonSerialize(using = LongToDateSerializer.class)
    @JsonDeserialize(using = LongFromDateDeserializer.class)
    private long modified;
    @JsonProperty
    @JsonSerialize(using = LongToDateSerializer.class)
    @JsonDeserialize(using = LongFromDateDeserializer.class)
    private long lastLoginTime;
    @JsonProperty
    private String lastLoginIp;
    @JsonProperty
    private Map<String, String> customData;
    /**
     * Primitive, so JSON without password_expired reads back as false.
     */
    @JsonProperty
    private boolean passwordExpired;
    /**
     * Unlike created, modified and lastLoginTime, this long has no custom serializer and is
     * written as a plain JSON number.
     */
    @JsonProperty
    private long passwordLastModified;
    @JsonProperty
    private UserMFAStatus mfaStatus;

    /**
     * Used by Jackson and by subclass no-argument constructors. It leaves every field at null,
     * false or 0.
     */
    public UserResponseBase() {
    }

    /**
     * Sets only the username; every other field keeps its default.
     */
    public UserResponseBase(String username) {
        this.username = username;
    }

    @Override
    @Nonnull
    public String getUsername() {
        return username;
    }

    /**
     * The cast to T is unchecked. It holds only when the subclass declares itself as T, as
     * UserResponse does.
     */
    public T username(String username) {
        this.username = username;
        return (T) this;
    }

    @Override
    public String getEmail() {
        return email;
    }

    public T email(String email) {
        this.email = email;
        return (T) this;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    public T firstName(String firstName) {
        this.firstName = firstName;
        return (T) this;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    public T lastName(String lastName) {
        this.lastName = lastName;
        return (T) this;
    }

    @Override
    public Realm getRealm() {
        return realm;
    }

    public T realm(Realm realm) {
        this.realm = realm;
        return (T) this;
    }

    @Override
    @Nonnull
    public UserStatus getStatus() {
        return status;
    }

    public T status(UserStatus status) {
        this.status = status;
        return (T) this;
    }

    @Override
    @Nonnull
    public List<String> getAllowedIps() {
        return allowedIps;
    }

    /**
     * Keeps the caller's list. Later allowedIp calls append to that same list, so the list must be
     * mutable.
     */
    public T allowedIps(@Nonnull List<String> allowedIps) {
        this.allowedIps = allowedIps;
        return (T) this;
    }

    /**
     * Creates an ArrayList on first use, then appends. Duplicates are kept: calling allowedIp("x")
     * twice gives [x, x].
     */
    public T allowedIp(String allowedIp) {
        if (allowedIps == null) {
            allowedIps = Lists.newArrayList();
        }
        allowedIps.add(allowedIp);
        return (T) this;
    }

    @Override
    public long getCreated() {
        return created;
    }

    /**
     * Timestamps are plain longs here; conversion happens only when JSON is read or written.
     */
    public T created(long created) {
        this.created = created;
        return (T) this;
    }

    @Override
    public long getModified() {
        return modified;
    }

    public T modified(long modified) {
        this.modified = modified;
        return (T) this;
    }

    @Override
    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public T lastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
        return (T) this;
    }

    @Override
    public boolean isPasswordExpired() {
        return passwordExpired;
    }

    public T passwordExpired(boolean passwordExpired) {
        this.passwordExpired = passwordExpired;
        return (T) this;
    }

    @Override
    public long getPasswordLastModified() {
        return passwordLastModified;
    }

    public T passwordLastModified(long passwordLastModified) {
        this.passwordLastModified = passwordLastModified;
        return (T) this;
    }

    @Override
    public String getPasswordHash() {
        return passwordHash;
    }

    public T passwordHash(String passwordHash) {
        this.passwordHash = passwordHash;
        return (T) this;
    }

    @Override
    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public T lastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
        return (T) this;
    }

    @Override
    @Nonnull
    public Map<String, String> getCustomData() {
        // Returns an empty map when unset, otherwise an unmodifiable view. Callers cannot write
        // through the view, but later addCustomData calls show up in it.
        if (customData == null) {
            return Collections.emptyMap();
        }
        return Collections.unmodifiableMap(customData);
    }

    @Override
    @Nullable
    public String getCustomData(String key) {
        // Null both when there is no custom data and when the key is absent, so callers cannot
        // tell those two cases apart.
        if (customData != null) {
            return customData.get(key);
        }
        return null;
    }

    @Override
    public boolean getBooleanCustomData(String key) {
        // Boolean.parseBoolean is true only for "true" in any letter case. So "TRUE" gives true,
        // while "yes", "1" or a missing key give false.
        return Boolean.parseBoolean(getCustomData(key));
    }

    /**
     * Stores the caller's map, and addCustomData later writes into it, so the map must accept put.
     */
    public T customData(@Nonnull Map<String, String> customData) {
        this.customData = customData;
        return (T) this;
    }

    /**
     * Creates a HashMap on first use; a repeated key overwrites the earlier value.
     */
    public T addCustomData(String key, String value) {
        if (customData == null) {
            customData = Maps.newHashMap();
        }
        customData.put(key, value);
        return (T) this;
    }

    @Override
    @Nonnull
    public UserMFAStatus getMfaStatus() {
        return mfaStatus;
    }

    public T mfaStatus(UserMFAStatus mfaStatus) {
        this.mfaStatus = mfaStatus;
        return (T) this;
    }
}
