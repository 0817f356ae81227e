/*
 * Describes one permission to import: its name, display name, resource type, service id,
 * timestamps, custom data as a single string, and a set of actions. Each action pairs an action
 * string with a principal and a principal type. All fields are final, and instances come either
 * from the constructor or from the nested Builder. Checks run at construction: the name goes
 * through ArgUtils.requireNonBlank, and each PermissionAction checks its three parts when it is
 * created. With the Builder, a bad action therefore fails at addAction rather than at build().
 */
package org.jalrenor.access.rest.imports;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Sets;

import java.util.Set;

import lombok.Value;

import org.jalrenor.access.common.ResourceType;
import org.jalrenor.access.model.PermissionPrincipalType;
import org.jalrenor.common.ArgUtils;

public class ImportPermissionRequest {

    @JsonProperty
    private final String name;

    @JsonProperty
    private final String displayName;

    @JsonProperty
    private final ResourceType resourceType;

    @JsonProperty
    private final String serviceId;

    /**
     * The timestamps are plain longs, and the Builder leaves them at 0 unless they are set.
     */
    @JsonProperty
    private final long created;

    @JsonProperty
    private final long modified;

    @JsonProperty
    private final String customData;

    /**
     * Stored as given and returned unwrapped by getActions. It is null when the Builder never
     * received actions.
     */
    @JsonProperty
    private final Set<PermissionAction> actions;

    public ImportPermissionRequest(String name, String displayName, ResourceType resourceType, String serviceId,
                                   long created, long modified, String customData, Set<PermissionAction> actions) {
        // The constructor repeats the name check that Builder.build() makes, so direct
        // construction is checked the same way.
        this.name = ArgUtils.requireNonBlank(name, "name is required");
        this.displayName = displayName;
        this.resourceType = resourceType;
        this.serviceId = serviceId;
        this.created = created;
        this.modified = modified;
        this.customData = customData;
        this.actions = actions;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public ResourceType getResourceType() {
        return resourceType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public long getCreated() {
        return created;
    }

    public long getModified() {
        return modified;
    }

    public String getCustomData() {
        return customData;
    }

    public Set<PermissionAction> getActions() {
        return actions;
    }

    @Value
    public static class PermissionAction {
        String action;
        String principal;
        PermissionPrincipalType principalType;

        public PermissionAction(String action, String principal, PermissionPrincipalType principalType) {
            // Each part is checked here, so invalid input fails as soon as the action is built.
            this.action = ArgUtils.requireNonBlank(action, "Action action cannot be empty");
            this.principal = ArgUtils.requireNonBlank(principal, "Action principal cannot be empty");
            this.principalType = ArgUtils.requireNonNull(principalType, "Action principal type cannot be null");
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private String name;
        private String displayName;
        private ResourceType resourceType;
        private String serviceId;
        private long created;
        private long modified;
        private String customData;
        /**
         * Null until actions() or addAction is called.
         */
        private Set<PermissionAction> actions;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder displayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder resourceType(ResourceType resourceType) {
            this.resourceType = resourceType;
            return this;
        }

        public Builder serviceId(String serviceId) {
            this.serviceId = serviceId;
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

        public Builder customData(String customData) {
            this.customData = customData;
            return this;
        }

        public Builder actions(Set<PermissionAction> actions) {
            this.actions = actions;
            return this;
        }

        public Builder addAction(String action, String principal, PermissionPrincipalType principalType) {
            // Creates the set on the first add. If actions() installed a caller's set earlier, new
            // actions go into that set.
            if (actions == null) {
                actions = Sets.newHashSet();
            }
            actions.add(new PermissionAction(action, principal, principalType));
            return this;
        }

        public ImportPermissionRequest build() {
            // Checks the name before the constructor, which runs the same check again.
            return new ImportPermissionRequest(ArgUtils.requireNonBlank(name, "name is required"), displayName,
                    resourceType, serviceId, created, modified, customData, actions);
        }
    }
}
