/*
 * An immutable import payload for one group, written to JSON field by field and put together
 * through its nested Builder. The Builder collects values in any order without checking them.
 * build hands them to the constructor, which is where the name check runs. Custom data goes
 * through the CustomDataBuilder interface, and only its plain key/value form is accepted.
 */
package org.jalrenor.access.rest.imports;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

import org.jalrenor.access.model.Realm;
import org.jalrenor.access.rest.user.CustomDataBuilder;
import org.jalrenor.common.ArgUtils;

/**
 * Import payload for one group. Only the name is validated; groups have no sensitive or cluster-local custom data.
 */
public class ImportGroupRequest {

    @JsonProperty
    private final String name;
    @JsonProperty
    private final String description;
    @JsonProperty
    private final boolean autoJoin;
    @JsonProperty
    private final Realm realm;
    @JsonProperty
    private final String realmAttributes;
    /**
     * Primitives, so a Builder that never sets created or modified sends 0 for them.
     */
    @JsonProperty
    private final long created;
    @JsonProperty
    private final long modified;
    /**
     * Stays null when addCustomData was never called, because the Builder creates its map only on
     * first use.
     */
    @JsonProperty
    private final Map<String, String> customData;

    public ImportGroupRequest(String name, String description, boolean autoJoin, Realm realm, String realmAttributes,
            long created, long modified, Map<String, String> customData) {
        // The name is checked only here, so a Builder can hold a missing or blank name until build
        // is called.
        this.name = ArgUtils.requireNonBlank(name, "name is required");
        this.description = description;
        this.autoJoin = autoJoin;
        this.realm = realm;
        this.realmAttributes = realmAttributes;
        this.created = created;
        this.modified = modified;
        // The Builder's map is kept as is, not copied, so custom data added to the same Builder
        // after build also appears in this request.
        this.customData = customData;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Mutable and unchecked. Each setter returns this for chaining, and each build call creates a
     * new request from the current values.
     */
    public static class Builder implements CustomDataBuilder {
        private String name;
        private String description;
        private boolean autoJoin;
        private Realm realm;
        private String realmAttributes;
        private long created;
        private long modified;
        private Map<String, String> customData;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder autoJoin(boolean autoJoin) {
            this.autoJoin = autoJoin;
            return this;
        }

        public Builder realm(Realm realm) {
            this.realm = realm;
            return this;
        }

        public Builder realmAttributes(String realmAttributes) {
            this.realmAttributes = realmAttributes;
            return this;
        }

        public Builder created(long created) {
            this.created = created;
            return this;
        }

        public Builder modified(long modified) {
            this.modified = modified;
            return this;
        }

        @Override
        public Builder addCustomData(String key, String value) {
            // The map is created on first use; a repeated key overwrites the earlier value.
            if (customData == null) {
                customData = new HashMap<>();
            }
            customData.put(key, value);
            return this;
        }

        /**
         * Groups keep no sensitive flag.
         */
        @Override
        public Builder addCustomData(String key, String value, boolean sensitive) {
            // Throws for any flag value, false included.
            throw new IllegalArgumentException("Group entity doesn't support sensitive parameter");
        }

        @Override
        public Builder addCustomData(String key, String value, boolean sensitive, boolean clusterLocal) {
            // Also throws for any flag values, so only the two-argument form adds custom data to a
            // group.
            throw new IllegalArgumentException("Group entity doesn't support sensitive/clusterLocal parameter");
        }

        public ImportGroupRequest build() {
            return new ImportGroupRequest(name, description, autoJoin, realm, realmAttributes, created, modified,
                    customData);
        }
    }
}
