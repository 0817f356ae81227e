/*
 * Base for the custom data attached to a permission, holding who last updated it. The factory
 * turns a JSON string into its only shown subtype, RepoCustomData.
 */
package org.jalrenor.access.client.permission.customdata;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang.StringUtils;
import org.jalrenor.common.JsonUtils;

/**
 * With field visibility ANY, Jackson binds the private fields directly, without needing accessors.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public abstract class CustomData {

    private String updatedBy;

    // A blank value yields an empty repository custom data
    public static CustomData fromCustomData(String customData) {
        try {
            // Any parse failure is rethrown as IllegalStateException, with the original exception
            // kept as its cause.
            return StringUtils.isBlank(customData)
                    ? new RepoCustomData()
                    : JsonUtils.getInstance().readValue(customData, RepoCustomData.class);
        } catch (Exception e) {
            throw new IllegalStateException("Permission target has no valid type." +
                    " Must be of type repo/build/release-bundle", e);
        }
    }
}
