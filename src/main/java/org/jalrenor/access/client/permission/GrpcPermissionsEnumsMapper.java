/*
 * Declares MapStruct conversions from the generated protobuf resource-type and action enums to the
 * common enums, for MapStruct to implement. UNRECOGNIZED and the NO_ placeholder values map to
 * null; other constants map to the same-named target constant.
 */
package org.jalrenor.access.client.permission;

import org.jalrenor.access.client.mapper.AccessClientCentralMapperConfig;
import org.jalrenor.access.common.Action;
import org.jalrenor.access.common.ResourceType;
import org.mapstruct.Mapper;
import org.mapstruct.MappingConstants;
import org.mapstruct.NullValueCheckStrategy;
import org.mapstruct.ValueMapping;
import org.mapstruct.ValueMappings;

/**
 * ALWAYS makes the generated methods null-check their argument, so null input returns null.
 */
@Mapper(
        config = AccessClientCentralMapperConfig.class,
        nullValueCheckStrategy = NullValueCheckStrategy.ALWAYS
)
public interface GrpcPermissionsEnumsMapper {
    @ValueMappings({
            // Resource types unknown to the generated enum, and the placeholder with no resource
            // type, become null instead of failing.
            @ValueMapping(source = "UNRECOGNIZED", target = MappingConstants.NULL),
            @ValueMapping(source = "NO_RESOURCE_TYPE", target = MappingConstants.NULL)
    })
    ResourceType toResourceType(org.jalrenor.access.proto.generated.ResourceType generatedResourceType);

    @ValueMappings({
            // The same null mapping applies to unknown actions and the NO_ACTION placeholder.
            @ValueMapping(source = "UNRECOGNIZED", target = MappingConstants.NULL),
            @ValueMapping(source = "NO_ACTION", target = MappingConstants.NULL)
    })
    Action toAction(org.jalrenor.access.proto.generated.Action generatedAction);
}
