/*
 * Mutable federation server record that serves as the register request body and as the base class
 * of the response and update-request types. Jackson can fill it through setters after the
 * package-private no-arg constructor, or through the all-args constructor, whose
 * ConstructorProperties list keeps the field order with url before name.
 */
package org.jalrenor.access.rest.system.federation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@AllArgsConstructor(onConstructor_ = @ConstructorProperties({"url", "name", "entities", "active", "permissionFilters", "forceOverride"}))
@NoArgsConstructor(access = AccessLevel.PACKAGE)
@Getter
@Setter
@EqualsAndHashCode
@ToString
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public class FederationServerImpl implements FederationServerRegisterRequest {

    @JsonProperty
    private String url;

    @JsonProperty
    private String name;

    @JsonProperty
    private List<RequestResponseEntityType> entities;

    @JsonProperty
    private Boolean active;

    // The concrete filter type narrows the getter's return type within what FederationServer
    // allows, and gives Jackson a class it can instantiate.
    @JsonProperty
    private FederationPermissionFilterImpl permissionFilters;

    @JsonProperty
    private Boolean forceOverride;
}
