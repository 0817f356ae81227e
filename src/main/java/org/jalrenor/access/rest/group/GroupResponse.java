/*
 * Group as returned by the service, implementing Group. JSON keys such as group_name, auto_join
 * and custom_data map onto private fields. Both timestamps are held as long and are written and
 * read through LongToDateSerializer and LongFromDateDeserializer. Fluent setters, which Group does
 * not declare, let callers build instances directly. The custom-data getters handle a missing map.
 */
package org.jalrenor.access.rest.group;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Collections;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.jalrenor.access.model.Realm;
import org.jalrenor.access.rest.LongFromDateDeserializer;
import org.jalrenor.access.rest.LongToDateSerializer;

public class GroupResponse implements Group {

    @JsonProperty("group_name")
    private String name;

    @JsonProperty
    private String description;

    /**
     * Stays false when the JSON has no auto_join key.
     */
    @JsonProperty("auto_join")
    private boolean autoJoin = false;

    @JsonProperty
    private Realm realm;

    @JsonProperty("realm_attributes")
    private String realmAttributes;

    /**
     * No explicit name is given, so the JSON key is the field name, created.
     */
    @JsonProperty
    @JsonSerialize(using = LongToDateSerializer.class)
    @JsonDeserialize(using = LongFromDateDeserializer.class)
    private long created;

    @JsonProperty("modified")
    @JsonSerialize(using = LongToDateSerializer.class)
    @JsonDeserialize(using = LongFromDateDeserializer.class)
    private long modified;

    /**
     * Stays null when the JSON lacks custom_data; both getters below account for that.
     */
    @JsonProperty("custom_data")
    private Map<String, String> customData;

    @Override
    @Nonnull
    public String getName() {
        return name;
    }

    public GroupResponse name(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public GroupResponse description(String description) {
        this.description = description;
        return this;
    }

    @Override
    public boolean isAutoJoin() {
        return autoJoin;
    }

    public GroupResponse autoJoin(boolean autoJoin) {
        this.autoJoin = autoJoin;
        return this;
    }

    @Override
    public Realm getRealm() {
        return realm;
    }

    public GroupResponse realm(Realm realm) {
        this.realm = realm;
        return this;
    }

    @Override
    public String getRealmAttributes() {
        return realmAttributes;
    }

    public GroupResponse realmAttributes(String realmAttributes) {
        this.realmAttributes = realmAttributes;
        return this;
    }

    @Override
    public long getCreated() {
        // Holds whatever the deserializer produced, or 0 if the key was absent.
        return created;
    }

    public GroupResponse created(long created) {
        this.created = created;
        return this;
    }

    @Override
    public long getModified() {
        return modified;
    }

    public GroupResponse modified(long modified) {
        this.modified = modified;
        return this;
    }

    @Override
    @Nonnull
    public Map<String, String> getCustomData() {
        // Empty when the response had no custom_data.
        if (customData == null) {
            return Collections.emptyMap();
        }
        return customData;
    }

    @Nullable
    @Override
    public String getCustomData(String key) {
        // A null map and a missing key both give null, so callers cannot tell the two apart.
        if (customData != null) {
            return customData.get(key);
        }
        return null;
    }

    /**
     * Stores the given map as is; getCustomData() then returns that same map, or an empty map if
     * null was passed.
     */
    public GroupResponse customData(Map<String, String> customData) {
        this.customData = customData;
        return this;
    }

}
