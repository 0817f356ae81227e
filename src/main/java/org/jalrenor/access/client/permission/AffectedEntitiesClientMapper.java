/*
 * Declares the mapping from the gRPC AffectedEntitiesResponse to GrpcAffectedEntitiesResponseImpl.
 * The Mapping annotations connect the protobuf list getters (permissionIdsList and the like) to
 * the model's list properties. The covariant return type narrows the base interface's G to the
 * concrete value class.
 */
package org.jalrenor.access.client.permission;

import org.jalrenor.access.client.mapper.AccessClientBaseResponseMapper;
import org.jalrenor.access.client.mapper.AccessClientCentralMapperConfig;
import org.jalrenor.access.proto.generated.AffectedEntitiesResponse;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

/**
 * Maps the permissions-affected stream message to the client model.
 */
@Mapper(config = AccessClientCentralMapperConfig.class)
public interface AffectedEntitiesClientMapper
        extends AccessClientBaseResponseMapper<AffectedEntitiesResponse, GrpcAffectedEntitiesResponse> {

    @Override
    @Mapping(target = "permissionIds", source = "permissionIdsList")
    @Mapping(target = "userNames", source = "userNamesList")
    @Mapping(target = "groupNames", source = "groupNamesList")
    GrpcAffectedEntitiesResponseImpl map(AffectedEntitiesResponse response);
}
