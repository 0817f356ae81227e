/*
 * Declares the mapping from the gRPC AffectedConfigsResponse to the configuration-change model.
 * The return type is narrowed to AffectedConfigsModelImpl, so implementations build that concrete
 * immutable class.
 */
package org.jalrenor.access.client.platformconfig;

import org.jalrenor.access.client.mapper.AccessClientBaseResponseMapper;
import org.jalrenor.access.client.mapper.AccessClientCentralMapperConfig;
import org.jalrenor.access.proto.generated.AffectedConfigsResponse;
import org.mapstruct.Mapper;

/**
 * Maps the platform-config-affected stream message to the client model.
 */
@Mapper(config = AccessClientCentralMapperConfig.class)
public interface AffectedConfigsClientMapper extends AccessClientBaseResponseMapper<AffectedConfigsResponse, AffectedConfigsModel> {

    @Override
    AffectedConfigsModelImpl map(AffectedConfigsResponse response);
}
