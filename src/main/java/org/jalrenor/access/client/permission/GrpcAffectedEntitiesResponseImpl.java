/*
 * Lombok makes this an immutable value with getters, equality and a builder; fields left unset in
 * the builder stay null.
 */
package org.jalrenor.access.client.permission;

import java.util.List;

import lombok.Builder;
import lombok.Value;

import org.jalrenor.access.common.AffectedEntitiesType;

@Value
@Builder
public class GrpcAffectedEntitiesResponseImpl implements GrpcAffectedEntitiesResponse {
    List<String> permissionIds;
    List<String> userNames;
    List<String> groupNames;
    AffectedEntitiesType type;
}
