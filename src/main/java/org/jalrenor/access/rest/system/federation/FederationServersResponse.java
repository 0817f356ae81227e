/*
 * Immutable wrapper for the list of federation servers under the JSON key targets. Each element is
 * read as FederationServerResponseImpl, which carries every FederationServerImpl field.
 */
package org.jalrenor.access.rest.system.federation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@AllArgsConstructor(onConstructor_ = @ConstructorProperties("targets"))
@Getter
@EqualsAndHashCode
@ToString
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public final class FederationServersResponse {
    /**
     * A body without targets leaves this null, not an empty list.
     */
    @JsonProperty
    private final List<FederationServerResponseImpl> targets;
}
