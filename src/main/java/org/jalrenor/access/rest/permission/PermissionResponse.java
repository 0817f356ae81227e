/*
 * Response form of a permission, implementing Permission with chained setters for every value,
 * including the created and modified timestamps and the implicit flag. As in the request, the id
 * is stored in the field name and exchanged as "name", with id and getId hidden from Jackson and
 * the deprecated name accessors forwarding to them. The two timestamps are held as longs and
 * converted by LongToDateSerializer and LongFromDateDeserializer when written and read. Equality
 * and hashing cover id, display name, resource type, service id, both timestamps, custom data and
 * actions, but not implicit, so two responses that differ only in that flag are equal.
 */
package org.jalrenor.access.rest.permission;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Objects;

import javax.annotation.Nonnull;

import org.jalrenor.access.common.ResourceType;
import org.jalrenor.access.rest.LongFromDateDeserializer;
import org.jalrenor.access.rest.LongToDateSerializer;

@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public class PermissionResponse implements Permission {

    @JsonProperty
    private String name;

    @JsonProperty
    private String displayName;

    @JsonProperty
    private ResourceType resourceType;

    @JsonProperty
    private String serviceId;

    @JsonProperty
    @JsonSerialize(using = LongToDateSerializer.class)
    @JsonDeserialize(using = LongFromDateDeserializer.class)
    private long created;

    @JsonProperty(value = "modified")
    @JsonSerialize(using = LongToDateSerializer.class)
    @JsonDeserialize(using = LongFromDateDeserializer.class)
    private long modified;

    @JsonProperty
    private String customData;

    /**
     * Declared as the concrete PermissionActionsResponse, so Jackson can build it without a type
     * hint, and equals here uses that class's rule that an absent map matches an empty one.
     */
    @JsonProperty
    private PermissionActionsResponse actions;

    /**
     * Primitive, so a response that omits the flag reads as false.
     */
    @JsonProperty
    private boolean implicit;

    /**
     * @deprecated Use {@link #getId()} instead
     */
    @Nonnull
    @Deprecated
    @Override
    public String getName() {
        return getId();
    }

    /**
     * @deprecated Use {@link #id(String)} instead
     */
    @Deprecated
    public PermissionResponse name(String name) {
        return id(name);
    }

    @JsonIgnore
    @Nonnull
    @Override
    public String getId() {
        return name;
    }

    @JsonIgnore
    public PermissionResponse id(String id) {
        this.name = id;
        return this;
    }

    @Nonnull
    @Override
    public String getDisplayName() {
        return displayName;
    }

    public PermissionResponse displayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    @Nonnull
    @Override
    public ResourceType getResourceType() {
        return resourceType;
    }

    public PermissionResponse resourceType(ResourceType resourceType) {
        this.resourceType = resourceType;
        return this;
    }

    @Nonnull
    @Override
    public String getServiceId() {
        return serviceId;
    }

    public PermissionResponse serviceId(String serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    @Override
    public long getCreated() {
        return created;
    }

    public PermissionResponse created(long created) {
        this.created = created;
        return this;
    }

    @Override
    public long getModified() {
        return modified;
    }

    public PermissionResponse modified(long modified) {
        this.modified = modified;
        return this;
    }

    @Override
    public String getCustomData() {
        return customData;
    }

    public PermissionResponse customData(String customData) {
        this.customData = customData;
        return this;
    }

    @Override
    public PermissionActions getActions() {
        // Handed out as the PermissionActions interface; only actions(PermissionActionsResponse)
        // sets it, so the stored object is always that concrete class or null.
        return actions;
    }

    public PermissionResponse actions(PermissionActionsResponse actions) {
        this.actions = actions;
        return this;
    }

    @Override
    public boolean isImplicit() {
        return implicit;
    }

    public PermissionResponse implicit(boolean implicit) {
        this.implicit = implicit;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PermissionResponse that = (PermissionResponse) o;
        // The primitive timestamps are compared first. The four @Nonnull-annotated values use
        // their own equals, while customData and actions go through Objects.equals, which also
        // treats two nulls as a match.
        return getCreated() == that.getCreated() &&
                getModified() == that.getModified() &&
                getName().equals(that.getName()) &&
                getDisplayName().equals(that.getDisplayName()) &&
                getResourceType().equals(that.getResourceType()) &&
                getServiceId().equals(that.getServiceId()) &&
                Objects.equals(getCustomData(), that.getCustomData()) &&
                Objects.equals(getActions(), that.getActions());
    }

    @Override
    public int hashCode() {
        // Hashes the same eight values that equals compares, and getName returns the id, so equal
        // responses get equal hashes.
        return Objects.hash(getName(), getDisplayName(), getResourceType(), getServiceId(), getCreated(), getModified(),
                getCustomData(), getActions());
    }
}
