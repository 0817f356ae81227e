/*
 * Carries one user record for import: password, profile names, realm, allowed IPs, status, login
 * counters, timestamps, custom data and group memberships. Instances come either from the public
 * constructor or from the nested Builder, whose build() passes its collected values to that
 * constructor in the same order. Both paths run the username through ArgUtils.requireNonBlank and
 * turn a null status into UserStatus.ENABLED; no other argument is checked. Collections are stored
 * as given and the getters return those same objects. The private final fields carry @JsonProperty
 * so Jackson includes them under their field names.
 */
package org.jalrenor.access.rest.imports;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import lombok.Data;

import org.jalrenor.access.model.Realm;
import org.jalrenor.access.model.UserStatus;
import org.jalrenor.access.rest.user.CustomDataBuilder;
import org.jalrenor.access.rest.user.CustomDatumRequest;
import org.jalrenor.access.rest.user.CustomDatumRequestImpl;
import org.jalrenor.common.ArgUtils;

public class ImportUserRequest {

    @JsonProperty
    private final String username;
    @JsonProperty
    private final String password;
    @JsonProperty
    private final String email;
    @JsonProperty
    private final String firstName;
    @JsonProperty
    private final String lastName;
    @JsonProperty
    private final Realm realm;
    @JsonProperty
    private final Collection<String> allowedIps;
    @JsonProperty
    private final UserStatus status;
    /**
     * The counters and timestamps are primitive longs, so a value never supplied is 0 rather than
     * null.
     */
    @JsonProperty
    private final long failedLoginAttempts;
    @JsonProperty
    private final long created;
    @JsonProperty
    private final long modified;
    @JsonProperty
    private final long lastLoginTime;
    @JsonProperty
    private final String lastLoginIp;
    @JsonProperty
    private final long statusLastModified;
    @JsonProperty
    private final long passwordLastModified;
    @JsonProperty
    private final Map<String, CustomDatumRequest> customData;
    /**
     * UserGroup equality covers both name and realm, so a HashSet keeps one entry per name and
     * realm pair.
     */
    @JsonProperty
    private final Set<UserGroup> groups;

    /**
     * Every argument is stored as given except two: username goes through ArgUtils.requireNonBlank
     * with the message "username is required", and a null status becomes ENABLED, so getStatus
     * never returns null; for example, passing "user1" with status null yields a request whose
     * status is ENABLED.
     */
    public ImportUserRequest(String username, String password, String email, String firstName, String lastName,
            Realm realm, Collection<String> allowedIps, UserStatus status, long failedLoginAttempts, long created,
            long modified, long lastLoginTime, String lastLoginIp,
            long statusLastModified, long passwordLastModified, Map<String, CustomDatumRequest> customData,
            Set<ImportUserRequest.UserGroup> groups) {
        this.username = ArgUtils.requireNonBlank(username, "username is required");
        this.password = password;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.realm = realm;
        this.allowedIps = allowedIps;
        this.status = status != null ? status : UserStatus.ENABLED;
        this.failedLoginAttempts = failedLoginAttempts;
        this.created = created;
        this.modified = modified;
        this.lastLoginTime = lastLoginTime;
        this.lastLoginIp = lastLoginIp;
        this.statusLastModified = statusLastModified;
        this.passwordLastModified = passwordLastModified;
        this.customData = customData;
        this.groups = groups;
    }


    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Realm getRealm() {
        return realm;
    }

    public Collection<String> getAllowedIps() {
        return allowedIps;
    }

    public UserStatus getStatus() {
        return status;
    }

    public long getFailedLoginAttempts() {
        return failedLoginAttempts;
    }

    public long getCreated() {
        return created;
    }

    public long getModified() {
        return modified;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public long getStatusLastModified() {
        return statusLastModified;
    }

    public long getPasswordLastModified() {
        return passwordLastModified;
    }

    /**
     * Returns the stored map itself, or null when none was given, so changes made through it show
     * in this request.
     */
    public Map<String, CustomDatumRequest> getCustomData() {
        return customData;
    }

    public Set<ImportUserRequest.UserGroup> getGroups() {
        return groups;
    }

    @Data
    public static final class UserGroup {
        private final String name;
        private final Realm realm;

        public UserGroup(String name, Realm realm) {
            this.name = ArgUtils.requireNonBlank(name, "Group name cannot be empty");
            this.realm = realm;
        }
    }

    public static ImportUserRequest.Builder builder() {
        return new ImportUserRequest.Builder();
    }

    /**
     * Mutable collector for the same seventeen values; each setter returns this for chaining,
     * unset longs stay 0 and unset references stay null. build() may be called more than once, and
     * each result shares the builder's collection objects.
     */
    public static class Builder implements CustomDataBuilder {
        private String username;
        private String password;
        private String email;
        private String firstName;
        private String lastName;
        private Realm realm;
        private Collection<String> allowedIps;
        private UserStatus status;
        private long failedLoginAttempts;
        private long created;
        private long modified;
        private long lastLoginTime;
        private String lastLoginIp;
        private long statusLastModified;
        private long passwordLastModified;
        private Map<String, CustomDatumRequest> customData;
        private Set<ImportUserRequest.UserGroup> groups;

        /**
         * Status starts as ENABLED; a later status(null) clears it, and the constructor then puts
         * ENABLED back.
         */
        public Builder() {
            this.status = UserStatus.ENABLED;
        }

        public ImportUserRequest.Builder username(String username) {
            this.username = username;
            return this;
        }

        public ImportUserRequest.Builder password(String password) {
            this.password = password;
            return this;
        }

        public ImportUserRequest.Builder email(String email) {
            this.email = email;
            return this;
        }

        public ImportUserRequest.Builder firstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public ImportUserRequest.Builder lastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public ImportUserRequest.Builder realm(Realm realm) {
            this.realm = realm;
            return this;
        }

        public ImportUserRequest.Builder allowedIps(Collection<String> allowedIps) {
            this.allowedIps = allowedIps;
            return this;
        }

        public ImportUserRequest.Builder status(UserStatus status) {
            this.status = status;
            return this;
        }

        public ImportUserRequest.Builder failedLoginAttempts(long failedLoginAttempts) {
            this.failedLoginAttempts = failedLoginAttempts;
            return this;
        }

        public ImportUserRequest.Builder created(long created) {
            this.created = created;
            return this;
        }

        public ImportUserRequest.Builder modified(long modified) {
            this.modified = modified;
            return this;
        }

        public ImportUserRequest.Builder lastLoginTime(long lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
            return this;
        }

        public ImportUserRequest.Builder lastLoginIp(String lastLoginIp) {
            this.lastLoginIp = lastLoginIp;
            return this;
        }

        public ImportUserRequest.Builder statusLastModified(long statusLastModified) {
            this.statusLastModified = statusLastModified;
            return this;
        }

        public ImportUserRequest.Builder passwordLastModified(long passwordLastModified) {
            this.passwordLastModified = passwordLastModified;
            return this;
        }

        /**
         * Replaces any map built so far; later addCustomData calls put into this same map object.
         */
        public ImportUserRequest.Builder customData(Map<String, CustomDatumRequest> customData) {
            this.customData = customData;
            return this;
        }

        /**
         * Shorthand for a non-sensitive entry: delegates to the three-argument form with sensitive
         * set to false.
         */
        @Override
        public ImportUserRequest.Builder addCustomData(String key, String value) {
            return addCustomData(key, value, false);
        }

        /**
         * Creates a HashMap on first use, then stores a CustomDatumRequestImpl whose last flag is
         * false where the four-argument form passes clusterLocal. A repeated key replaces the
         * earlier entry: adding ("k", "a") and then ("k", "b") leaves only "b".
         */
        @Override
        public ImportUserRequest.Builder addCustomData(String key, String value, boolean sensitive) {
            if (this.customData == null) {
                this.customData = Maps.newHashMap();
            }

            this.customData.put(key, new CustomDatumRequestImpl(value, sensitive, false));
            return this;
        }

        /**
         * Same as the three-argument form but passes clusterLocal through. Its declared return
         * type is CustomDataBuilder, so a chain continuing after it sees only that interface's
         * methods.
         */
        @Override
        public CustomDataBuilder addCustomData(String key, String value, boolean sensitive,
                boolean clusterLocal) {
            if (this.customData == null) {
                this.customData = Maps.newHashMap();
            }

            this.customData.put(key, new CustomDatumRequestImpl(value, sensitive, clusterLocal));
            return this;
        }

        public ImportUserRequest.Builder groups(Set<ImportUserRequest.UserGroup> groups) {
            this.groups = groups;
            return this;
        }

        /**
         * Creates a HashSet on first use and adds a new UserGroup, so the group-name check runs
         * here; adding ("admins", r) twice keeps one entry because equality covers name and realm.
         */
        public ImportUserRequest.Builder addGroup(String name, Realm realm) {
            if (this.groups == null) {
                this.groups = Sets.newHashSet();
            }

            this.groups.add(new ImportUserRequest.UserGroup(name, realm));
            return this;
        }

        /**
         * The username is checked here as well as in the constructor, and all collections are
         * passed on by reference.
         */
        public ImportUserRequest build() {
            return new ImportUserRequest(ArgUtils.requireNonBlank(this.username, "username is required"), this.password,
                    this.email, this.firstName, this.lastName, this.realm, this.allowedIps, this.status,
                    this.failedLoginAttempts, this.created, this.modified, this.lastLoginTime, this.lastLoginIp,
                    this.statusLastModified, this.passwordLastModified, this.customData, this.groups);
        }
    }
}
