package org.jalrenor.access.client.project;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import org.jalrenor.access.client.AccessClientBase;
import org.jalrenor.access.common.ResourceType;

/**
 * Project operations served over gRPC: lookup, resource assignment and permission checks.
 */
public interface GrpcProjectClient extends AccessClientBase<GrpcProjectClient> {

    /**
     * Retrieves information of a project in minimal form.
     *
     * @param projectKey mandatory, unique identifier of the project
     * @return {@link ProjectSlimEntity} containing all information of the project excluding
     * {@code environments}
     */
    @Nullable
    ProjectSlimEntity getProjectEntity(String projectKey);

    /**
     * Add a project resource and its environments to a given project key
     *
     * @param projectKey   mandatory, unique identifier of the project
     * @param resourceType enum ResourceType
     * @param resourceKey  depends on the type
     *                     Repository: Repository key
     *                     Release Bundle: Release Bundle name
     *                     Build: Build name
     * @param environments optional set of environments
     * @see org.jalrenor.access.common.ResourceType
     */
    @Deprecated
    void addProjectResource(String projectKey, ResourceType resourceType, String resourceKey, Set<String> environments);

    /**
     * Add a project resource and its environments to a given project key
     *
     * @param projectKey   mandatory, unique identifier of the project
     * @param resourceType enum ResourceType
     * @param resourceKey  depends on the type
     *                     Repository: Repository key
     *                     Release Bundle: Release Bundle name
     *                     Build: Build name
     * @param environments optional set of environments
     * @param override     Used to override Resource project assignment. When set to true, an existing project
     *                     assignment will be overridden. Otherwise, Resource
     *                     will only be assigned to a Project when stand-alone.
     * @see org.jalrenor.access.common.ResourceType
     */
    void addProjectResource(String projectKey, ResourceType resourceType, String resourceKey, Set<String> environments, boolean override);

    /**
     * Remove a project resource of a given project key
     *
     * @param projectKey   mandatory, unique identifier of the project
     * @param resourceType enum ResourceType
     * @param resourceKey  depends on the type
     *                     Repository: Repository key
     *                     Build: Build name
     * @see org.jalrenor.access.common.ResourceType
     */
    void removeProjectResource(String projectKey, ResourceType resourceType, String resourceKey);

    /**
     * Move a project resource from a source to a destination project
     *
     * @param fromProjectKey source project key
     * @param toProjectKey   destination project key
     * @param resourceType   Resource type
     * @param resourceKey    Resource key
     * @param environments   Environments to move
     */
    void moveProjectResource(String fromProjectKey, String toProjectKey, ResourceType resourceType, String resourceKey, Set<String> environments);

    /**
     * Move all environments of a project resource from a source to a destination project
     *
     * @param fromProjectKey        source project key
     * @param toProjectKey          destination project key
     * @param projectResourcesToAdd what needs to be added
     */
    void moveProjectResource(String fromProjectKey, String toProjectKey, Map<String, ProjectResourcesEntity> projectResourcesToAdd);

    /**
     * Retrieves project resources of the given project key
     *
     * @param projectKey          mandatory, unique identifier of the project
     * @param resourceType        Type of resource by which to filter
     * @param isWithoutEnv  Project resources without environments
     *                            <p>
     *                            Project resources result structure when including environments:
     *                            [
     *                            {
     *                            "resource_id": "GLOBAL",
     *                            "type": "BUILD",
     *                            "environments": [
     *                            "PROD",
     *                            "DEV"
     *                            ]
     *                            },
     *                            {
     *                            "resource_id": "GLOBAL",
     *                            "type": "RELEASE_BUNDLE",
     *                            "environments": [
     *                            "PROD",
     *                            "DEV"
     *                            ]
     *                            }
     *                            ]
     *                            </p>
     *                            <p>
     *                            Project resources result structure when excluding environments:
     *                            GLOBAL : BUILD
     *                            GLOBAL : RELEASE_BUNDLE
     *                            <p>
     *                            List with results containing a simple structure: "{@code resource_id} : {@code type}"
     *                            </p>
     */
    @Deprecated
    Set<String> getProjectResources(String projectKey, ResourceType resourceType, boolean isWithoutEnv);

    /**
     * Retrieves project resources of the given project key
     *
     * @param projectKey   mandatory, unique identifier of the project
     * @param resourceType Type of resource by which to filter
     * @param isWithoutEnv Project resources without environments
     *                     <p>
     *                     Project resources result structure when including environments:
     *                     [
     *                     {
     *                     "resource_id": "GLOBAL",
     *                     "type": "BUILD",
     *                     "environments": [
     *                     "PROD",
     *                     "DEV"
     *                     ]
     *                     },
     *                     {
     *                     "resource_id": "GLOBAL",
     *                     "type": "RELEASE_BUNDLE",
     *                     "environments": [
     *                     "PROD",
     *                     "DEV"
     *                     ]
     *                     }
     *                     ]
     *                     </p>
     *                     <p>
     *                     Project resources result structure when excluding environments:
     *                     GLOBAL : BUILD
     *                     GLOBAL : RELEASE_BUNDLE
     *                     <p>
     *                     List with results containing a simple structure: "{@code resource_id} : {@code type}"
     *                     </p>
     */
    Set<ProjectResourceEntity> getProjectResourceEntities(String projectKey, ResourceType resourceType, boolean isWithoutEnv);


    /**
     * Retrieves the project resource of the given project key
     *
     * @param resourceKey resource key e.g. Repository: Repository key
     *                    Build: Build name
     * @param resourceType enum ResourceType
     * @return Returns a Project key.
     */
    String getProjectForResource(String resourceKey, ResourceType resourceType);

    /**
     * Returns all projects keys that are administrated by the given user. User must be a part of at least one group
     * that is part of the project management.
     *
     * @param username     access username, mandatory
     * @param groupNames   name of groups that the user belongs to
     * @return list of all a user's managed projects
     */
    List<String> getAllProjectsManagedByUser(String username, @Nullable Collection<String> groupNames);

    /**
     * Returns all projects keys that are administrated by the given user. User must be a part of at least one group
     * that is part of the project management.
     *
     * @param username     access username, mandatory
     * @param groupNames   name of groups that the user belongs to
     * @param projectFilter predicate implementation to filter given projects
     * @return list of all a user's managed projects
     */
    List<String> getAllProjectsManagedByUser(String username, @Nullable Collection<String> groupNames, Predicate<ProjectSlimEntity> projectFilter);

    /**
     * Returns all projects names
     *
     * @return List<String> list of all projects names
     */
    List<String> getAllProjectNames();

    /**
     * Returns all projects entity
     *
     * @return List<ProjectEntity> list of all projects
     */
    List<ProjectEntity> getAllProjects();

    /**
     * Returns true if a specified user can do the action on the given project
     *
     * @param role     access action, mandatory
     * @param username access username, mandatory
     * @param projectName project key, mandatory
     * @param groupNames user groups that the user belongs to
     * @return boolean does the user can preform the required action
     */
    boolean canDoAction(String username, String projectName, Collection<String>groupNames, RoleActions role);

    /**
     * Returns true if the given user is a project admin for the given project
     *
     * @param username access username, mandatory
     * @param projectName project key, mandatory
     * @param groupNames user groups that the user belongs to
     * @return boolean does the user is a project admin for the given project
     */
    boolean isProjectAdmin(String username, String projectName, Collection<String>groupNames);

    /**
     * Returns true if the given user belongs to the given groups and has all given actions on the project
     *
     * @param username access username, mandatory
     * @param projectName project key, mandatory
     * @param groupNames user groups that the user belongs to
     * @param roleActions access actions, mandatory
     * @return boolean does the user capable project admin
     */
    boolean isCapableProjectAdmin(String username, String projectName, Collection<String>groupNames, Collection<RoleActions> roleActions);

}
