/*
 * An immutable custom data entry holding a value and its sensitive and cluster_local flags,
 * created by Jackson through the annotated constructor.
 */
package org.jalrenor.access.rest.user;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Equality covers all three fields, but toString leaves out the value, so printed output such as
 * logs does not show it.
 */
@EqualsAndHashCode
@ToString(exclude = "value")
public class CustomDatumRequestImpl implements CustomDatumRequest {
    @JsonProperty
    private final String value;
    @JsonProperty
    private final boolean sensitive;
    @JsonProperty("cluster_local")
    private final boolean clusterLocal;

    /**
     * Boolean keys that are missing read as false, and a missing value reads as null.
     */
    @JsonCreator
    public CustomDatumRequestImpl(@JsonProperty("value") String value, @JsonProperty("sensitive") boolean sensitive,
            @JsonProperty("cluster_local") boolean clusterLocal) {
        this.value = value;
        this.sensitive = sensitive;
        this.clusterLocal = clusterLocal;
    }
}
