/*
 * Lists resource types, each mapped to the lowercase snake_case key that Jackson writes and reads
 * in JSON.
 */
package org.jalrenor.access.common;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import org.jalrenor.access.util.EnumUtils;
import org.jalrenor.common.config.diff.GenerateDiffFunction;

@GenerateDiffFunction
public enum ResourceType {

    SERVICE("service"),
    REPO("repo"),
    BUILD("build"),
    RELEASE_BUNDLE("release_bundle"),
    DESTINATION("destination"),
    POLICY("policy"),
    PIPELINE_SOURCE("pipeline_source"),
    PIPELINE_INTEGRATION("pipeline_integration"),
    PIPELINE_NODE_POOL("pipeline_node_pool");

    private final String key;

    ResourceType(String key) {
        this.key = key;
    }

    @JsonValue
    public String getKey() {
        return key;
    }

    /**
     * Jackson calls this to deserialize; EnumUtils.fromValue matches the given string against each
     * constant's key.
     */
    @JsonCreator
    public static ResourceType fromKey(String key) {
        return EnumUtils.fromValue(values(), key, ResourceType::getKey);
    }

}
