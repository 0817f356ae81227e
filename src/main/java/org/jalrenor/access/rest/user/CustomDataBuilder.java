/*
 * Declares three addCustomData overloads for entity builders. An implementer may reject the
 * flagged forms, as ImportGroupRequest.Builder does for both of them.
 */
package org.jalrenor.access.rest.user;

/**
 * Entities that carry custom data key/value pairs.
 */
public interface CustomDataBuilder {

    CustomDataBuilder addCustomData(String key, String value);

    CustomDataBuilder addCustomData(String key, String value, boolean sensitive);

    CustomDataBuilder addCustomData(String key, String value, boolean sensitive, boolean clusterLocal);
}
