/*
 * Jackson body for creating a group. Fluent setters fill the fields, and snake_case naming maps
 * unnamed fields to keys such as auto_join and realm_attributes. Custom data starts null and is
 * created on the first single-key add. Both addCustomData overloads that take sensitive or
 * clusterLocal flags always throw, so groups accept only the plain key-value form.
 */
package org.jalrenor.access.rest.group;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.google.common.collect.Maps;

import java.util.Map;

import org.jalrenor.access.model.Realm;
import org.jalrenor.access.rest.imports.ImportGroupRequest;

@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public class GroupRequestImpl implements GroupRequest {
    /**
     * The explicit name takes precedence over the naming strategy, so the key is group_name rather
     * than name.
     */
    @JsonProperty("group_name")
    private String name;

    @JsonProperty
    private String description;

    /**
     * Starts false, so a request that never calls autoJoin still sends false.
     */
    @JsonProperty
    private boolean autoJoin = false;

    @JsonProperty
    private Realm realm;

    @JsonProperty
    private String realmAttributes;

    @JsonProperty
    private Map<String, String> customData;

    /**
     * Package-private: outside code gets instances through GroupRequest.create(), and this package
     * builds them directly for update requests.
     */
    GroupRequestImpl() {

    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public GroupRequestImpl name(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public GroupRequestImpl description(String description) {
        this.description = description;
        return this;
    }

    @Override
    public boolean isAutoJoin() {
        return autoJoin;
    }

    @Override
    public GroupRequestImpl autoJoin(boolean autoJoin) {
        this.autoJoin = autoJoin;
        return this;
    }

    @Override
    public Realm getRealm() {
        return realm;
    }

    @Override
    public GroupRequestImpl realm(Realm realm) {
        this.realm = realm;
        return this;
    }

    @Override
    public String getRealmAttributes() {
        return realmAttributes;
    }

    @Override
    public GroupRequestImpl realmAttributes(String realmAttributes) {
        this.realmAttributes = realmAttributes;
        return this;
    }

    @Override
    public Map<String, String> getCustomData() {
        return customData;
    }

    @Override
    public GroupRequestImpl customData(Map<String, String> customData) {
        // Stores the caller's map itself rather than a copy, so a later addCustomData writes into
        // that same map.
        this.customData = customData;
        return this;
    }

    @Override
    public GroupRequest addCustomData(final String key, final String value) {
        // The map is created only here, so a request with no custom data keeps the field null.
        if (customData == null) {
            customData = Maps.newHashMap();
        }
        customData.put(key, value);
        return this;
    }

    /**
     * Always throws UnsupportedOperationException; group requests carry no sensitivity flag.
     */
    @Override
    public ImportGroupRequest.Builder addCustomData(String key, String value, boolean sensitive) {
        throw new UnsupportedOperationException("Group entity doesn't support sensitive parameter");
    }

    /**
     * Likewise always throws; the clusterLocal flag is not accepted either.
     */
    @Override
    public GroupRequest addCustomData(String key, String value, boolean sensitive, boolean clusterLocal) {
        throw new UnsupportedOperationException("Group entity doesn't support sensitive/clusterLocal parameter");
    }
}
