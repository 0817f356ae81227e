/*
 * A fluent set of user search filters, which UsersClientImpl reads back when building query
 * parameters. Each setter returns this so calls can be chained. Every filter starts null except
 * the expand list, which starts empty and grows with each expand call.
 */
package org.jalrenor.access.client.user;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import org.jalrenor.access.model.UserStatus;
import org.jalrenor.access.rest.user.UserRequest;

/**
 * Request to search users.
 */
public class FindUsersRequest {
    private UserStatus status;
    private Map<String, String> customData;
    private Boolean exactKeyMatch;
    private Integer daysToExpire;
    private List<UserRequest.Expand> expands = new ArrayList<>();

    public UserStatus getStatus() {
        return status;
    }

    public FindUsersRequest status(UserStatus status) {
        this.status = status;
        return this;
    }

    public Integer getDaysToExpire() {
        return daysToExpire;
    }

    public FindUsersRequest daysToExpire(Integer daysToExpire) {
        this.daysToExpire = daysToExpire;
        return this;
    }

    public Map<String, String> getCustomData() {
        return customData;
    }

    public FindUsersRequest customData(Map<String, String> customData) {
        this.customData = customData;
        return this;
    }

    public FindUsersRequest customData(@Nonnull String key, @Nonnull String value) {
        // The map is created on the first single-key call. A map passed earlier to customData(Map)
        // is used as-is, and these calls then put into that caller's map.
        if (customData == null) {
            customData = Maps.newHashMap();
        }
        customData.put(key, value);
        return this;
    }

    public FindUsersRequest customData(@Nonnull String key) {
        if (customData == null) {
            customData = Maps.newHashMap();
        }
        // A null value marks a key-only filter; the query builder then sends just the key.
        customData.put(key, null);
        return this;
    }

    public Boolean getExactKeyMatch() {
        return exactKeyMatch;
    }

    /**
     * The stored Boolean stays null until this is called, and the query builder treats null as
     * true.
     */
    public FindUsersRequest exactKetMatch(boolean exactKeyMatch) {
        this.exactKeyMatch = exactKeyMatch;
        return this;
    }

    public List<UserRequest.Expand> getExpands() {
        return expands;
    }

    public FindUsersRequest expand(UserRequest.Expand expand) {
        this.expands.add(expand);
        return this;
    }
}
