/*
 * Mutable JSON-mapped implementation of UserRequest. Jackson fills the annotated private fields
 * under snake_case names. Callers chain the fluent setters, which store references as given and
 * return this. Custom data is a map of CustomDatumRequest entries that addCustomData creates on
 * first use, and a lookup by key never returns null. Status is the only field with a default
 * value.
 */
package org.jalrenor.access.rest.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nonnull;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

import org.jalrenor.access.model.Realm;
import org.jalrenor.access.model.UserStatus;

/**
 * Snake_case naming means firstName appears in JSON as first_name and allowedIps as allowed_ips.
 */
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
@NoArgsConstructor(access = AccessLevel.PACKAGE)
@AllArgsConstructor
public class UserRequestImpl implements UserRequest {
    @JsonProperty
    private String username;
    @JsonProperty
    private String password;
    @JsonProperty
    private String email;
    @JsonProperty
    private String firstName;
    @JsonProperty
    private String lastName;
    @JsonProperty
    private Realm realm;
    @JsonProperty
    private Collection<String> allowedIps;
    /**
     * CustomDatumRequest is an interface, so contentAs tells Jackson to build a
     * CustomDatumRequestImpl for each map value.
     */
    @JsonProperty
    @JsonDeserialize(contentAs = CustomDatumRequestImpl.class)
    private Map<String, CustomDatumRequest> customData;
    @JsonProperty
    private Set<String> groups;
    /**
     * ENABLED survives the no-argument constructor and any JSON without a status key. The
     * all-arguments constructor overwrites it with whatever is passed, including null.
     */
    @JsonProperty
    private UserStatus status = UserStatus.ENABLED;

    @Override
    public String getUsername() {
        return username;
    }

    /**
     * Setters declare UserRequestImpl as a covariant return type, so chains on the concrete class
     * keep its type.
     */
    @Override
    public UserRequestImpl username(String username) {
        this.username = username;
        return this;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public UserRequestImpl password(String password) {
        this.password = password;
        return this;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public UserRequestImpl email(String email) {
        this.email = email;
        return this;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public UserRequestImpl firstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public UserRequestImpl lastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    @Override
    public Realm getRealm() {
        return realm;
    }

    @Override
    public UserRequestImpl realm(Realm realm) {
        this.realm = realm;
        return this;
    }

    @Override
    public Collection<String> getAllowedIps() {
        return allowedIps;
    }

    /**
     * Keeps the caller's collection itself, so later changes the caller makes to it show through
     * here.
     */
    @Override
    public UserRequestImpl allowedIps(Collection<String> allowedIps) {
        this.allowedIps = allowedIps;
        return this;
    }

    @Override
    public Map<String, CustomDatumRequest> getCustomData() {
        return customData;
    }

    @Override
    public UserRequestImpl customData(Map<String, CustomDatumRequest> customData) {
        this.customData = customData;
        return this;
    }

    @Override
    public UserRequestImpl addCustomData(String key, String value) {
        // Shorthand for an entry that is neither sensitive nor cluster-local.
        return addCustomData(key, value, false);
    }

    @Override
    public UserRequestImpl addCustomData(String key, String value, boolean sensitive) {
        // The map is created on the first addition. A map set earlier through customData is
        // written into directly, so it must accept put.
        if (customData == null) {
            customData = Maps.newHashMap();
        }
        // A repeated key replaces the earlier entry. On this path clusterLocal is always false.
        customData.put(key, new CustomDatumRequestImpl(value, sensitive, false));
        return this;
    }

    @Override
    public UserRequest addCustomData(String key, String value, boolean sensitive, boolean clusterLocal) {
        if (customData == null) {
            customData = Maps.newHashMap();
        }
        customData.put(key, new CustomDatumRequestImpl(value, sensitive, clusterLocal));
        return this;
    }

    @Override
    @Nonnull
    public CustomDatumRequest getCustomData(String key) {
        // The fallback covers two cases: customData is null, or get returns null for a missing
        // key, which leaves the Optional empty. For example, after addCustomData("a", "1"),
        // getCustomData("b") returns a fresh CustomDatumRequestImpl(null, false, false). That
        // object is never stored in the map.
        return Optional.ofNullable(customData)
                .map(customDataMap -> customDataMap.get(key))
                .orElseGet(() -> new CustomDatumRequestImpl(null, false, false));
    }

    @Override
    public Set<String> getGroups() {
        return groups;
    }

    /**
     * Stores the caller's set as given; null leaves the request with no groups.
     */
    @Override
    public UserRequestImpl groups(Set<String> groups) {
        this.groups = groups;
        return this;
    }

    @Override
    public UserStatus getStatus() {
        return status;
    }

    @Override
    public UserRequestImpl status(UserStatus status) {
        this.status = status;
        return this;
    }
}
