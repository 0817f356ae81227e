/*
 * Mutable request body for a permission: id, display name, resource type, service id, free-form
 * custom data and per-user and per-group actions, with each setter returning this for chaining.
 * The id is kept in the field name, so Jackson reads and writes it as "name", while id and getId
 * are hidden from Jackson and the deprecated name and getName forward to them. Other field names
 * are turned into snake_case; for example, displayName becomes display_name.
 */
package org.jalrenor.access.rest.permission;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import org.jalrenor.access.common.ResourceType;

@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public class PermissionRequestImpl implements PermissionRequest {

    @JsonProperty
    private String name;

    @JsonProperty
    private String displayName;

    @JsonProperty
    private ResourceType resourceType;

    @JsonProperty
    private String serviceId;

    @JsonProperty
    private String customData;

    /**
     * The field is declared as the interface, so the deserializer is told to build a
     * PermissionActionsRequestImpl for it.
     */
    @JsonProperty
    @JsonDeserialize(as=PermissionActionsRequestImpl.class)
    private PermissionActionsRequest actions;

    PermissionRequestImpl() {
    }

    /**
     * @deprecated Use {@link #getId()} instead
     */
    @Deprecated
    @Override
    public String getName() {
        return getId();
    }

    /**
     * @deprecated Use {@link #id(String)} instead
     */
    @Deprecated
    @Override
    public PermissionRequestImpl name(String name) {
        return id(name);
    }

    @JsonIgnore
    @Override
    public String getId() {
        return name;
    }

    @JsonIgnore
    @Override
    public PermissionRequestImpl id(String id) {
        this.name = id;
        return this;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public PermissionRequestImpl displayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    @Override
    public ResourceType getResourceType() {
        return resourceType;
    }

    @Override
    public PermissionRequestImpl resourceType(ResourceType resourceType) {
        this.resourceType = resourceType;
        return this;
    }

    @Override
    public String getServiceId() {
        return serviceId;
    }

    @Override
    public PermissionRequestImpl serviceId(String serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    @Override
    public String getCustomData() {
        return customData;
    }

    @Override
    public PermissionRequestImpl customData(String customData) {
        this.customData = customData;
        return this;
    }

    @Override
    public PermissionActionsRequest getActions() {
        return actions;
    }

    @Override
    public PermissionRequestImpl actions(PermissionActionsRequest actions) {
        this.actions = actions;
        return this;
    }
}
