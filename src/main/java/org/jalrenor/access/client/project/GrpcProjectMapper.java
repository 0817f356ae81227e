/*
 * MapStruct generates the code that converts between protobuf project messages and the client's
 * project entities in both directions. The interface only declares the conversions. Map-typed
 * methods apply the matching single-value method to each value, and collections are filled through
 * adder methods where the target has them. With the null check strategy set to ALWAYS, each source
 * property is checked for null before it is set. Target properties that have no source are left
 * unset without a warning.
 */
package org.jalrenor.access.client.project;

import java.util.Map;

import org.jalrenor.access.client.mapper.AccessClientCentralMapperConfig;
import org.jalrenor.access.proto.generated.ProjectModel;
import org.jalrenor.access.proto.generated.RoleAction;
import org.jalrenor.access.proto.generated.RoleModel;
import org.mapstruct.CollectionMappingStrategy;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingConstants;
import org.mapstruct.Mappings;
import org.mapstruct.NullValueCheckStrategy;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.ValueMapping;

@Mapper(
    config = AccessClientCentralMapperConfig.class,
    nullValueCheckStrategy = NullValueCheckStrategy.ALWAYS,
    collectionMappingStrategy = CollectionMappingStrategy.ADDER_PREFERRED,
    unmappedTargetPolicy = ReportingPolicy.IGNORE
)
public interface GrpcProjectMapper {

    ProjectSlimEntity toProjectSlimEntity(ProjectModel model);

    ProjectEntity toProjectEntity(ProjectModel model);

    /**
     * Protobuf exposes repeated fields through getters ending in List, so each of these fields
     * needs an explicit rename.
     */
    @Mapping(source = "rolesList", target = "roles")
    ProjectMembership toEntity(org.jalrenor.access.proto.generated.ProjectMembership projectMembership);

    Map<String, ProjectMembership> toEntity(Map<String, org.jalrenor.access.proto.generated.ProjectMembership> projectMembership);

    Map<String, ProjectResourcesEntity> toEntityMap(Map<String, org.jalrenor.access.proto.generated.ProjectResourcesEntity> projectResourcesEntity);

    @Mapping(source = "resourcesList", target = "resources")
    ProjectResourcesEntity toEntity(org.jalrenor.access.proto.generated.ProjectResourcesEntity projectResourcesEntity);

    @Mapping(source = "environmentsList", target = "environments")
    ProjectResourceEntity toEntity(org.jalrenor.access.proto.generated.ProjectResourceEntity projectResourceEntity);

    @Mappings({
        @Mapping(target = "actions", source = "actionsList"),
        @Mapping(target = "environments", source = "environmentsList")
    })
    RoleEntity toEntity(RoleModel roleModel);

    /**
     * A proto constant with no same-named RoleActions constant maps to null instead of throwing,
     * so callers must handle null.
     */
    @ValueMapping(source = MappingConstants.ANY_REMAINING, target = MappingConstants.NULL)
    RoleActions toActions(RoleAction action);

    @ValueMapping(source = MappingConstants.ANY_REMAINING, target = MappingConstants.NULL)
    RoleType toType(org.jalrenor.access.proto.generated.RoleType type);

    /**
     * The storage quota is read from the same ProjectModel as the project, not from a nested
     * message.
     */
    StorageQuotaEntity toStorageQuota(ProjectModel projectModel);

    Map<String, org.jalrenor.access.proto.generated.ProjectResourcesEntity> fromEntityMap(Map<String, ProjectResourcesEntity> projectResourcesEntity);

    /**
     * The reverse direction maps resources back onto the protobuf repeated field resourcesList.
     */
    @Mapping(source = "resources", target = "resourcesList")
    org.jalrenor.access.proto.generated.ProjectResourcesEntity fromEntity(ProjectResourcesEntity projectResourcesEntity);

    @Mapping(source = "environments", target = "environmentsList")
    org.jalrenor.access.proto.generated.ProjectResourceEntity fromEntity(ProjectResourceEntity projectResourceEntity);

}
