/*
 * Converts project data between the generated protobuf messages and the client's builder-based
 * entity classes. The to* methods read a ProjectModel or one of its nested roles, memberships or
 * resources and fill an entity builder. Nested maps and lists are converted by handing each value
 * to the matching single-item overload, so one project conversion fans out through the role,
 * membership and resource converters. The from* methods go back from entities to protobuf
 * builders, but only for resources. Every public method returns null for null input, and the class
 * keeps no fields, so calls can come in any order.
 */
package org.jalrenor.access.client.project;

import com.google.protobuf.ProtocolStringList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jalrenor.access.proto.generated.ProjectModel;
import org.jalrenor.access.proto.generated.RoleAction;
import org.jalrenor.access.proto.generated.RoleModel;

public class GrpcProjectMapperImpl implements GrpcProjectMapper {

    @Override
    public ProjectSlimEntity toProjectSlimEntity(ProjectModel project) {
        if (project == null) {
            return null;
        }

        ProjectSlimEntity.ProjectSlimEntityBuilder projectSlimEntity = ProjectSlimEntity.builder();

        // String fields are set only when the getter returns non-null, so the entity builder is
        // never given null for them.
        if (project.getName() != null) {
            projectSlimEntity.name(project.getName());
        }
        if (project.getDescription() != null) {
            projectSlimEntity.description(project.getDescription());
        }
        // These four values are copied with no null check, so whatever the message holds,
        // including its default, reaches the entity.
        projectSlimEntity.projectAdminCanManageMembers(project.getProjectAdminCanManageMembers());
        projectSlimEntity.projectAdminCanManageResources(project.getProjectAdminCanManageResources());
        projectSlimEntity.storageQuotaBytes(project.getStorageQuotaBytes());
        projectSlimEntity.softLimit(project.getSoftLimit());
        if (project.getProjectKey() != null) {
            projectSlimEntity.projectKey(project.getProjectKey());
        }

        return projectSlimEntity.build();
    }

    @Override
    public ProjectEntity toProjectEntity(ProjectModel project) {
        if (project == null) {
            return null;
        }

        ProjectEntity.ProjectEntityBuilder projectEntity = ProjectEntity.builder();

        if (project.getName() != null) {
            projectEntity.name(project.getName());
        }
        if (project.getDescription() != null) {
            projectEntity.description(project.getDescription());
        }
        // Map keys are copied unchanged, and each RoleModel value is converted by
        // toEntity(RoleModel) inside the helper.
        Map<? extends String, ? extends RoleEntity> map = stringRoleModelMapToStringRoleEntityMap(project.getRoles());
        if (map != null) {
            projectEntity.roles(map);
        }
        // Users and groups share the same membership-map converter, so a change to membership
        // mapping affects both.
        Map<? extends String, ? extends ProjectMembership> map1 = toEntity(project.getUsers());
        if (map1 != null) {
            projectEntity.users(map1);
        }
        Map<? extends String, ? extends ProjectMembership> map2 = toEntity(project.getGroups());
        if (map2 != null) {
            projectEntity.groups(map2);
        }
        // Resources go through toEntityMap, which turns each value into a ProjectResourcesEntity
        // holding a collection of single resources.
        Map<? extends String, ? extends ProjectResourcesEntity> map3 = toEntityMap(project.getResources());
        if (map3 != null) {
            projectEntity.resources(map3);
        }
        projectEntity.projectAdminCanManageMembers(project.getProjectAdminCanManageMembers());
        projectEntity.projectAdminCanManageResources(project.getProjectAdminCanManageResources());
        projectEntity.storageQuotaBytes(project.getStorageQuotaBytes());
        projectEntity.softLimit(project.getSoftLimit());
        if (project.getProjectKey() != null) {
            projectEntity.projectKey(project.getProjectKey());
        }

        return projectEntity.build();
    }

    @Override
    public ProjectMembership toEntity(org.jalrenor.access.proto.generated.ProjectMembership request) {
        if (request == null) {
            return null;
        }

        ProjectMembership.ProjectMembershipBuilder projectMembership = ProjectMembership.builder();

        ProtocolStringList protocolStringList = request.getRolesList();
        if (protocolStringList != null) {
            projectMembership.roles(new ArrayList<String>(protocolStringList));
        }

        return projectMembership.build();
    }

    @Override
    public Map<String, ProjectMembership> toEntity(Map<String, org.jalrenor.access.proto.generated.ProjectMembership> membersMap) {
        if (membersMap == null) {
            return null;
        }

        // Sized so the entries fit under HashMap's 0.75 load factor without rehashing. For
        // example, 30 entries give (int)(30 / .75f) + 1 = 41, and max(41, 16) = 41. An empty map
        // gets capacity 16.
        Map<String, ProjectMembership> map = new HashMap<String, ProjectMembership>(Math.max((int) (membersMap.size() / .75f) + 1, 16));

        for (Map.Entry<String, org.jalrenor.access.proto.generated.ProjectMembership> entry : membersMap.entrySet()) {
            String key = entry.getKey();
            ProjectMembership value = toEntity(entry.getValue());
            map.put(key, value);
        }

        return map;
    }

    @Override
    public Map<String, ProjectResourcesEntity> toEntityMap(Map<String, org.jalrenor.access.proto.generated.ProjectResourcesEntity> resourcesEntityMap) {
        if (resourcesEntityMap == null) {
            return null;
        }

        Map<String, ProjectResourcesEntity> map = new HashMap<String, ProjectResourcesEntity>(Math.max((int) (resourcesEntityMap.size() / .75f) + 1, 16));

        for (Map.Entry<String, org.jalrenor.access.proto.generated.ProjectResourcesEntity> entry : resourcesEntityMap.entrySet()) {
            String key = entry.getKey();
            ProjectResourcesEntity value = toEntity(entry.getValue());
            map.put(key, value);
        }

        return map;
    }

    @Override
    public ProjectResourcesEntity toEntity(org.jalrenor.access.proto.generated.ProjectResourcesEntity request) {
        if (request == null) {
            return null;
        }

        ProjectResourcesEntity.ProjectResourcesEntityBuilder projectResourcesEntity = ProjectResourcesEntity.builder();

        Collection<? extends ProjectResourceEntity> collection = projectResourceEntityListToProjectResourceEntityCollection(request.getResourcesList());
        if (collection != null) {
            projectResourcesEntity.resources(collection);
        }

        return projectResourcesEntity.build();
    }

    @Override
    public ProjectResourceEntity toEntity(org.jalrenor.access.proto.generated.ProjectResourceEntity request) {
        if (request == null) {
            return null;
        }

        ProjectResourceEntity.ProjectResourceEntityBuilder projectResourceEntity = ProjectResourceEntity.builder();

        ProtocolStringList protocolStringList = request.getEnvironmentsList();
        if (protocolStringList != null) {
            projectResourceEntity.environments(new ArrayList<String>(protocolStringList));
        }
        if (request.getResourceName() != null) {
            projectResourceEntity.resourceName(request.getResourceName());
        }

        return projectResourceEntity.build();
    }

    @Override
    public RoleEntity toEntity(RoleModel roleModel) {
        if (roleModel == null) {
            return null;
        }

        RoleEntity.RoleEntityBuilder roleEntity = RoleEntity.builder();

        // The result has the same length as the input. Any action with no case in toActions
        // becomes a null element. For example, [READ_BUILD, X], where X has no case, gives
        // [READ_BUILD, null].
        List<RoleActions> list = roleActionListToRoleActionsList(roleModel.getActionsList());
        if (list != null) {
            roleEntity.actions(list);
        }
        ProtocolStringList protocolStringList = roleModel.getEnvironmentsList();
        if (protocolStringList != null) {
            roleEntity.environments(new ArrayList<String>(protocolStringList));
        }
        if (roleModel.getName() != null) {
            roleEntity.name(roleModel.getName());
        }
        if (roleModel.getDescription() != null) {
            roleEntity.description(roleModel.getDescription());
        }
        // toType returns null for a constant it does not list, so the entity's type can be null
        // even when the message has a type.
        if (roleModel.getType() != null) {
            roleEntity.type(toType(roleModel.getType()));
        }

        return roleEntity.build();
    }

    @Override
    public RoleActions toActions(RoleAction action) {
        if (action == null) {
            return null;
        }

        RoleActions roleActions;

        switch (action) {
            case READ_REPOSITORY:
                roleActions = RoleActions.READ_REPOSITORY;
                break;
            case ANNOTATE_REPOSITORY:
                roleActions = RoleActions.ANNOTATE_REPOSITORY;
                break;
            case DEPLOY_CACHE_REPOSITORY:
                roleActions = RoleActions.DEPLOY_CACHE_REPOSITORY;
                break;
            case DELETE_OVERWRITE_REPOSITORY:
                roleActions = RoleActions.DELETE_OVERWRITE_REPOSITORY;
                break;
            case MANAGE_XRAY_MD_REPOSITORY:
                roleActions = RoleActions.MANAGE_XRAY_MD_REPOSITORY;
                break;
            case READ_RELEASE_BUNDLE:
                roleActions = RoleActions.READ_RELEASE_BUNDLE;
                break;
            case ANNOTATE_RELEASE_BUNDLE:
                roleActions = RoleActions.ANNOTATE_RELEASE_BUNDLE;
                break;
            case CREATE_RELEASE_BUNDLE:
                roleActions = RoleActions.CREATE_RELEASE_BUNDLE;
                break;
            case DISTRIBUTE_RELEASE_BUNDLE:
                roleActions = RoleActions.DISTRIBUTE_RELEASE_BUNDLE;
                break;
            case DELETE_RELEASE_BUNDLE:
                roleActions = RoleActions.DELETE_RELEASE_BUNDLE;
                break;
            case MANAGE_XRAY_MD_RELEASE_BUNDLE:
                roleActions = RoleActions.MANAGE_XRAY_MD_RELEASE_BUNDLE;
                break;
            case READ_BUILD:
                roleActions = RoleActions.READ_BUILD;
                break;
            case ANNOTATE_BUILD:
                roleActions = RoleActions.ANNOTATE_BUILD;
                break;
            case DEPLOY_BUILD:
                roleActions = RoleActions.DEPLOY_BUILD;
                break;
            case DELETE_BUILD:
                roleActions = RoleActions.DELETE_BUILD;
                break;
            case MANAGE_XRAY_MD_BUILD:
                roleActions = RoleActions.MANAGE_XRAY_MD_BUILD;
                break;
            case TRIGGER_PIPELINE:
                roleActions = RoleActions.TRIGGER_PIPELINE;
                break;
            case READ_INTEGRATIONS_PIPELINE:
                roleActions = RoleActions.READ_INTEGRATIONS_PIPELINE;
                break;
            case READ_SOURCES_PIPELINE:
                roleActions = RoleActions.READ_SOURCES_PIPELINE;
                break;
            case READ_POOLS_PIPELINE:
                roleActions = RoleActions.READ_POOLS_PIPELINE;
                break;
            case MANAGE_INTEGRATIONS_PIPELINE:
                roleActions = RoleActions.MANAGE_INTEGRATIONS_PIPELINE;
                break;
            case MANAGE_SOURCES_PIPELINE:
                roleActions = RoleActions.MANAGE_SOURCES_PIPELINE;
                break;
            case MANAGE_POOLS_PIPELINE:
                roleActions = RoleActions.MANAGE_POOLS_PIPELINE;
                break;
            case TRIGGER_SECURITY:
                roleActions = RoleActions.TRIGGER_SECURITY;
                break;
            case ISSUES_SECURITY:
                roleActions = RoleActions.ISSUES_SECURITY;
                break;
            case LICENCES_SECURITY:
                roleActions = RoleActions.LICENCES_SECURITY;
                break;
            case REPORTS_SECURITY:
                roleActions = RoleActions.REPORTS_SECURITY;
                break;
            case WATCHES_SECURITY:
                roleActions = RoleActions.WATCHES_SECURITY;
                break;
            case POLICIES_SECURITY:
                roleActions = RoleActions.POLICIES_SECURITY;
                break;
            case RULES_SECURITY:
                roleActions = RoleActions.RULES_SECURITY;
                break;
            case MANAGE_MEMBERS:
                roleActions = RoleActions.MANAGE_MEMBERS;
                break;
            case MANAGE_RESOURCES:
                roleActions = RoleActions.MANAGE_RESOURCES;
                break;
            // Covers any protobuf constant not listed above.
            default:
                roleActions = null;
                break;
        }

        return roleActions;
    }

    @Override
    public RoleType toType(org.jalrenor.access.proto.generated.RoleType roleType) {
        if (roleType == null) {
            return null;
        }

        RoleType roleType1;

        switch (roleType) {
            case ADMIN:
                roleType1 = RoleType.ADMIN;
                break;
            case PREDEFINED:
                roleType1 = RoleType.PREDEFINED;
                break;
            case CUSTOM:
                roleType1 = RoleType.CUSTOM;
                break;
            default:
                roleType1 = null;
                break;
        }

        return roleType1;
    }

    @Override
    public StorageQuotaEntity toStorageQuota(ProjectModel projectModel) {
        if (projectModel == null) {
            return null;
        }

        StorageQuotaEntity.StorageQuotaEntityBuilder storageQuotaEntity = StorageQuotaEntity.builder();

        storageQuotaEntity.storageQuotaBytes(projectModel.getStorageQuotaBytes());

        return storageQuotaEntity.build();
    }

    @Override
    public Map<String, org.jalrenor.access.proto.generated.ProjectResourcesEntity> fromEntityMap(Map<String, ProjectResourcesEntity> projectResourcesEntity) {
        if (projectResourcesEntity == null) {
            return null;
        }

        Map<String, org.jalrenor.access.proto.generated.ProjectResourcesEntity> map = new HashMap<String, org.jalrenor.access.proto.generated.ProjectResourcesEntity>(Math.max((int) (projectResourcesEntity.size() / .75f) + 1, 16));

        for (Map.Entry<String, ProjectResourcesEntity> entry : projectResourcesEntity.entrySet()) {
            String key = entry.getKey();
            org.jalrenor.access.proto.generated.ProjectResourcesEntity value = fromEntity(entry.getValue());
            map.put(key, value);
        }

        return map;
    }

    @Override
    public org.jalrenor.access.proto.generated.ProjectResourcesEntity fromEntity(ProjectResourcesEntity projectResourcesEntity) {
        if (projectResourcesEntity == null) {
            return null;
        }

        org.jalrenor.access.proto.generated.ProjectResourcesEntity.Builder projectResourcesEntity1 = org.jalrenor.access.proto.generated.ProjectResourcesEntity.newBuilder();

        if (projectResourcesEntity.getResources() != null) {
            for (ProjectResourceEntity resource : projectResourcesEntity.getResources()) {
                projectResourcesEntity1.addResources(fromEntity(resource));
            }
        }

        return projectResourcesEntity1.build();
    }

    @Override
    public org.jalrenor.access.proto.generated.ProjectResourceEntity fromEntity(ProjectResourceEntity projectResourceEntity) {
        if (projectResourceEntity == null) {
            return null;
        }

        org.jalrenor.access.proto.generated.ProjectResourceEntity.Builder projectResourceEntity1 = org.jalrenor.access.proto.generated.ProjectResourceEntity.newBuilder();

        if (projectResourceEntity.getEnvironments() != null) {
            for (String environment : projectResourceEntity.getEnvironments()) {
                projectResourceEntity1.addEnvironments(environment);
            }
        }
        if (projectResourceEntity.getResourceName() != null) {
            projectResourceEntity1.setResourceName(projectResourceEntity.getResourceName());
        }

        return projectResourceEntity1.build();
    }

    /**
     * Converts a map of role messages to role entities. Keys are kept, and a null value converts
     * to a null entry. The map is sized like the other maps so it does not rehash while being
     * filled.
     */
    protected Map<String, RoleEntity> stringRoleModelMapToStringRoleEntityMap(Map<String, RoleModel> map) {
        if (map == null) {
            return null;
        }

        Map<String, RoleEntity> map1 = new HashMap<String, RoleEntity>(Math.max((int) (map.size() / .75f) + 1, 16));

        for (Map.Entry<String, RoleModel> entry : map.entrySet()) {
            String key = entry.getKey();
            RoleEntity value = toEntity(entry.getValue());
            map1.put(key, value);
        }

        return map1;
    }

    /**
     * Returns an ArrayList presized to the input length. Elements are converted in order with
     * toEntity(ProjectResourceEntity), so indexes match the input.
     */
    protected Collection<ProjectResourceEntity> projectResourceEntityListToProjectResourceEntityCollection(List<org.jalrenor.access.proto.generated.ProjectResourceEntity> list) {
        if (list == null) {
            return null;
        }

        Collection<ProjectResourceEntity> collection = new ArrayList<ProjectResourceEntity>(list.size());
        for (org.jalrenor.access.proto.generated.ProjectResourceEntity projectResourceEntity : list) {
            collection.add(toEntity(projectResourceEntity));
        }

        return collection;
    }

    /**
     * Converts each RoleAction in order with toActions. The output has the same size as the input
     * and holds null wherever toActions has no case.
     */
    protected List<RoleActions> roleActionListToRoleActionsList(List<RoleAction> list) {
        if (list == null) {
            return null;
        }

        List<RoleActions> list1 = new ArrayList<RoleActions>(list.size());
        for (RoleAction roleAction : list) {
            list1.add(toActions(roleAction));
        }

        return list1;
    }
}
