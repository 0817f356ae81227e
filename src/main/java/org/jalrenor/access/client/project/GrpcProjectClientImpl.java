/*
 * Wraps the Access project service's gRPC calls and keeps six in-memory caches in front of them:
 * who administers which project (by user and by group), a project's resources by type, the project
 * that owns a resource, project roles and slim project entities. Reads check the caches first and
 * query Access on a miss, and some misses also fill other entries as a side effect. Writes such as
 * adding, removing or moving resources call Access first and then drop the affected cache entries.
 * Configuration events from the platform config client clear every cache, or only the entries for
 * the one project whose JSON arrives.
 */
package org.jalrenor.access.client.project;

import static com.google.common.collect.Sets.newHashSet;
import static java.lang.String.format;
import static java.util.Optional.ofNullable;
import static java.util.Spliterator.ORDERED;
import static java.util.Spliterators.spliteratorUnknownSize;

import com.google.common.base.Suppliers;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import io.vavr.control.Try;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.Spliterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jalrenor.access.client.AccessClientBaseImpl;
import org.jalrenor.access.client.AccessClientContext;
import org.jalrenor.access.client.grpc.AccessGrpcClient;
import org.jalrenor.access.client.http.AccessHttpClient;
import org.jalrenor.access.client.platformconfig.AffectedConfigsModel;
import org.jalrenor.access.client.platformconfig.GrpcPlatformConfigClientImpl;
import org.jalrenor.access.common.ResourceType;
import org.jalrenor.access.proto.generated.EditProjectResourcesRequest;
import org.jalrenor.access.proto.generated.GetProjectsRequest;
import org.jalrenor.access.proto.generated.MoveProjectResourcesRequest;
import org.jalrenor.access.proto.generated.MoveProjectsResourcesRequest;
import org.jalrenor.access.proto.generated.PredefinedRole;
import org.jalrenor.access.proto.generated.ProjectMembershipRole;
import org.jalrenor.access.proto.generated.ProjectModel;
import org.jalrenor.access.proto.generated.ProjectResourceGrpc;
import org.jalrenor.access.proto.generated.ProjectsModel;
import org.jalrenor.access.proto.generated.RemoveProjectResourcesRequest;
import org.jalrenor.access.proto.generated.ResourceRequest;
import org.jalrenor.access.proto.generated.UserRequest;
import org.jalrenor.common.JsonUtils;
import org.mapstruct.factory.Mappers;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class GrpcProjectClientImpl extends AccessClientBaseImpl<GrpcProjectClient> implements GrpcProjectClient {

  private static final Logger log = LoggerFactory.getLogger(GrpcProjectClientImpl.class);
  private static final GrpcProjectMapper PROJECT_MAPPER = Mappers.getMapper(GrpcProjectMapper.class);
  /**
   * Matches config keys of the form projects.<name>.configuration. For example,
   * "projects.alpha.configuration" yields group 1 "alpha". find() is used, so the pattern may sit
   * anywhere inside the key.
   */
  private static final Pattern PROJECTS_CONF_KEY_MATCHER = Pattern.compile("projects\\.(.+)\\.configuration");
  private static final JsonUtils jsonUtils = JsonUtils.getInstance();
  /**
   * Memoized list of all project names. Once loaded it is served unchanged until the expiry set in
   * the context runs out, and the next get() then reloads it.
   */
  private final Supplier<List<String>> projectNames;
  /**
   * Maps a username to the set of projects where that user holds the Project Admin role. An entry
   * with an empty set still counts as cached, and the admin checks below rely on that to skip a
   * query to Access.
   */
  private Cache<String, Set<String>> projectsManagedByUserCache;
  /**
   * Same as the user cache, but keyed by group name. Only the names of groups actually looked up
   * or seen as members get entries.
   */
  private Cache<String, Set<String>> projectsManagedByGroupCache;
  /**
   * Keyed by project name and resource type, and holds the resources of that type in the project.
   * On a miss it loads them through getProjectsResources.
   */
  private LoadingCache<ProjectResourcesCacheKey, Set<ProjectResourceEntity>> projectsResourcesCache;
  /**
   * Keyed by resource name and resource type, and holds the name of the owning project. The key
   * class is shared with the cache above, but here its entity field holds a resource name rather
   * than a project name.
   */
  private LoadingCache<ProjectResourcesCacheKey, String> projectForResourceCache;
  /**
   * Maps a project name to its roles by role name. This cache alone expires after access, so an
   * entry that keeps being read stays alive.
   */
  private Cache<String, Map<String, RoleEntity>> projectRolesCache;
  /**
   * Maps a project name to its slim entity. Only projects that were found are stored here.
   */
  private Cache<String, ProjectSlimEntity> projectsCache;

  public GrpcProjectClientImpl(
      @Nonnull AccessHttpClient accessHttpClient,
      @Nonnull AccessGrpcClient accessGrpcClient,
      @Nonnull AccessClientContext context
  ) {
    super(accessHttpClient, accessGrpcClient, context);
    // The caches are built before the config client is given handleIncomingConfigMessage, because
    // that callback reads all six cache fields.
    initCacheLoaders();
    new GrpcPlatformConfigClientImpl(accessHttpClient, accessGrpcClient, context, this::handleIncomingConfigMessage);
    // The memoization period uses the same seconds value as the expiry of the caches built in
    // initCacheLoaders.
    projectNames = Suppliers.memoizeWithExpiration(
        this::refreshProjectNames,
        context().getProjectsConfigCacheExpiry(),
        TimeUnit.SECONDS);
  }

  @NotNull
  private List<String> refreshProjectNames() {
    // An empty request, with no name, user or resource filter, asks Access for every project. The
    // streamed results are mapped to slim entities and then reduced to their names.
    GetProjectsRequest getProjectsRequest = GetProjectsRequest.newBuilder()
        .build();
    var projectsModelIterator = accessGrpcClient().call(
        "get projects managed by user / groups",
        () -> getProjectResourceStub().getProjects(getProjectsRequest));
    return StreamSupport.stream(
            spliteratorUnknownSize(projectsModelIterator, Spliterator.ORDERED),
            false)
        .map(ProjectsModel::getProjects)
        .filter(Objects::nonNull)
        .map(PROJECT_MAPPER::toProjectSlimEntity)
        .map(ProjectSlimEntity::getName)
        .collect(Collectors.toList());
  }

  /**
   * All six caches are bounded by the same size and expiry settings from the context. Only the two
   * resource caches are loading caches; the others are filled by hand with put.
   */
  private void initCacheLoaders() {
    projectsManagedByUserCache = CacheBuilder.newBuilder()
        .expireAfterWrite(Duration.ofSeconds(context().getProjectsConfigCacheExpiry()))
        .maximumSize(context().getProjectsConfigCacheSize())
        .build();
    projectsManagedByGroupCache = CacheBuilder.newBuilder()
        .expireAfterWrite(Duration.ofSeconds(context().getProjectsConfigCacheExpiry()))
        .maximumSize(context().getProjectsConfigCacheSize())
        .build();
    projectsResourcesCache = CacheBuilder.newBuilder()
        .expireAfterWrite(Duration.ofSeconds(context().getProjectsConfigCacheExpiry()))
        .maximumSize(context().getProjectsConfigCacheSize())
        .build(new CacheLoader<>() {
          @Override
          public Set<ProjectResourceEntity> load(@Nonnull ProjectResourcesCacheKey key) {
            log.debug("Reloading project resources cache with key '{}'", key);
            return getProjectsResources(key);
          }

          /**
           * Reloads the value asynchronously on a single-thread executor
           */
          @Override
          public ListenableFuture<Set<ProjectResourceEntity>> reload(
              @Nonnull ProjectResourcesCacheKey key,
              @Nonnull Set<ProjectResourceEntity> oldValue
          ) {
            // reload returns a future at once, so a refresh does not block the caller. The task
            // runs getProjectsResources on its own thread.
            ListenableFutureTask<Set<ProjectResourceEntity>> task = ListenableFutureTask.create(
                () -> getProjectsResources(key));
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(task);
            // shutdown() lets the task already submitted run to completion and then lets the
            // thread exit, so no idle thread remains for each reload.
            executor.shutdown();
            return task;
          }
        });
    projectForResourceCache = CacheBuilder.newBuilder()
        .expireAfterWrite(Duration.ofSeconds(context().getProjectsConfigCacheExpiry()))
        .maximumSize(context().getProjectsConfigCacheSize())
        .build(new CacheLoader<>() {
          @Override
          public String load(@Nonnull ProjectResourcesCacheKey key) {
            log.debug("Reloading project for resource cache with key '{}'", key);
            // The loader's return value becomes the entry for this key. Depending on the query,
            // that is either the project found or "default".
            return getProjectForResource(key);
          }

          /**
           * Reloads the value asynchronously on a single-thread executor
           */
          @Override
          public ListenableFuture<String> reload(@Nonnull ProjectResourcesCacheKey key, @Nonnull String oldValue) {
            // This follows the same asynchronous pattern as the resource cache reload: one thread
            // per reload, and that thread is shut down once the task is queued.
            ListenableFutureTask<String> task = ListenableFutureTask.create(() -> getProjectForResource(key));
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(task);
            executor.shutdown();
            return task;
          }
        });
    projectsCache = CacheBuilder.newBuilder()
        .expireAfterWrite(Duration.ofSeconds(context().getProjectsConfigCacheExpiry()))
        .maximumSize(context().getProjectsConfigCacheSize())
        .build();
    projectRolesCache = CacheBuilder.newBuilder()
        .expireAfterAccess(Duration.ofSeconds(context().getProjectsConfigCacheExpiry()))
        .maximumSize(context().getProjectsConfigCacheSize())
        .build();
  }

  /**
   * On a cache miss the project is fetched and cached. A project that does not exist yields null
   * and is not cached, so each later call for it queries Access again.
   */
  @Override
  public ProjectSlimEntity getProjectEntity(String projectName) {
    var cachedProject = ofNullable(projectsCache.getIfPresent(projectName));
    return cachedProject.orElseGet(() -> retrieveProjectAndCache(projectName));
  }

  private ProjectSlimEntity retrieveProjectAndCache(String projectName) {
    var project = getProject(projectName, PROJECT_MAPPER::toProjectSlimEntity);
    project.ifPresent(projectSlimEntity -> projectsCache.put(projectName, projectSlimEntity));
    return project.orElse(null);
  }

  /**
   * Sends a name-filtered getProjects request. The mapper lets callers choose between a slim
   * entity, a full entity or the raw model; getProject(name, Function.identity()) returns the
   * model unchanged.
   */
  private <T> Optional<T> getProject(String projectName, Function<ProjectModel, T> mapper) {
    GetProjectsRequest getProjectRequest = GetProjectsRequest.newBuilder()
        .setName(projectName)
        .build();
    var projectsModelIterator = accessGrpcClient().call(
        "get project",
        () -> getProjectResourceStub().getProjects(getProjectRequest));
    return retrieveProject(projectsModelIterator, projectName, mapper);
  }

  private <T> Optional<T> retrieveProject(
      Iterator<ProjectsModel> projectsModelIterator,
      String project,
      Function<ProjectModel, T> mapper
  ) {
    // An empty response means no project has this name. The stream below would also return empty
    // in that case, so this check only adds the debug log.
    if (!projectsModelIterator.hasNext()) {
      log.debug("Project {} doesn't exist", project);
      return Optional.empty();
    }

    // Takes the first non-null project model in the stream and maps it. Any further models in the
    // response are not read.
    return StreamSupport.stream(
            spliteratorUnknownSize(projectsModelIterator, Spliterator.ORDERED),
            false)
        .map(ProjectsModel::getProjects)
        .filter(Objects::nonNull)
        .map(mapper)
        .findFirst();
  }

  /**
   * Add a resource to the given project. The request is sent with a flexible prefix allowed.
   *
   * @param projectName  name of the project
   * @param resourceType Type of resource supported by project
   * @param resourceName name of resource to be added to project
   * @param environments environments mapped to this resource (if any)
   */
  @Override
  public void addProjectResource(String projectName, ResourceType resourceType, String resourceName,
      Set<String> environments) {
    // This overload always allows the flexible prefix.
    upsertProjectResource(projectName, resourceType, resourceName, environments, true);
  }

  /**
   * Add a resource to the given project. A flexible prefix is allowed only for resources that are not new
   * (when `isNewResource=false`).
   *
   * @param projectName   name of the project
   * @param resourceType  Type of resource supported by project
   * @param resourceName  name of resource to be added to project
   * @param environments  environments mapped to this resource
   * @param isNewResource whether the resource is new
   */
  @Override
  public void addProjectResource(String projectName, ResourceType resourceType, String resourceName,
      Set<String> environments, boolean isNewResource) {
    // The flag is inverted: for example, isNewResource=true sends allowFlexiblePrefix=false.
    upsertProjectResource(projectName, resourceType, resourceName, environments, !isNewResource);
  }

  /**
   * Builds an edit request that holds exactly one resource under the type's key, along with its
   * environments. After the call, the project's cached resource set for that type is dropped.
   */
  private void upsertProjectResource(String project, ResourceType resourceType, String resourceName,
      Set<String> environments, boolean allowFlexiblePrefix) {
    EditProjectResourcesRequest request = EditProjectResourcesRequest.newBuilder()
        .setProjectName(project)
        .setAllowFlexiblePrefix(allowFlexiblePrefix)
        .putAllResources(Map.of(
            resourceType.getKey(), org.jalrenor.access.proto.generated.ProjectResourcesEntity.newBuilder()
                .addResources(org.jalrenor.access.proto.generated.ProjectResourceEntity.newBuilder()
                    .setResourceName(resourceName)
                    .addAllEnvironments(environments)
                    .build())
                .build()))
        .build();
    // If the call throws, the invalidation below never runs, so the cache changes only after
    // Access has accepted the edit.
    accessGrpcClient().call("add project resource", () -> getProjectResourceStub().upsertProjectResources(request));
    projectsResourcesCache.invalidate(
        ProjectResourcesCacheKey.builder()
            .entity(project)
            .type(resourceType)
            .build()
    );
  }

  /**
   * Mirrors the upsert: it sends a single resource name under its type key, with no environments,
   * and afterwards drops the cached resource set for that project and type.
   */
  @Override
  public void removeProjectResource(String projectName, ResourceType resourceType, String resourceName) {
    RemoveProjectResourcesRequest request = RemoveProjectResourcesRequest.newBuilder()
        .setProjectName(projectName)
        .putAllResources(Map.of(
            resourceType.getKey(), org.jalrenor.access.proto.generated.ProjectResourcesEntity.newBuilder()
                .addResources(org.jalrenor.access.proto.generated.ProjectResourceEntity.newBuilder()
                    .setResourceName(resourceName)
                    .build())
                .build()))
        .build();
    accessGrpcClient().call("remove project resource", () -> getProjectResourceStub().removeProjectResources(request));
    projectsResourcesCache.invalidate(
        ProjectResourcesCacheKey.builder()
            .entity(projectName)
            .type(resourceType)
            .build()
    );
  }

  /**
   * Wraps one single-resource move request in the batch request type the service takes. The
   * environments parameter is not copied into the request.
   */
  @Override
  public void moveProjectResource(
      String sourceProjectName,
      String targetProjectName,
      ResourceType resourceType,
      String resourceName,
      Set<String> environments
  ) {
    MoveProjectResourcesRequest request = MoveProjectResourcesRequest.newBuilder()
        .setSourceProject(sourceProjectName)
        .setTargetProject(targetProjectName)
        .putResources(
            resourceType.getKey(),
            org.jalrenor.access.proto.generated.ProjectResourcesEntity.newBuilder()
                .addResources(org.jalrenor.access.proto.generated.ProjectResourceEntity.newBuilder()
                    .setResourceName(resourceName)
                    .build())
                .build())
        .build();
    accessGrpcClient().call(
        "move project resource",
        () -> getProjectResourceStub().moveProjectResource(
            MoveProjectsResourcesRequest.newBuilder()
                .addMoveProjectResourceRequest(request)
                .build()));
    // Both projects' cached resource sets for the type are dropped, since the resource leaves one
    // set and joins the other.
    invalidateCacheOnMove(List.of(sourceProjectName, targetProjectName), resourceType);
  }

  /**
   * Moves every resource in the map, keyed by resource type key, from the source project to the
   * target project in one call.
   */
  @Override
  public void moveProjectResource(
      String sourceProject,
      String targetProject,
      Map<String, ProjectResourcesEntity> projectResources
  ) {
    MoveProjectResourcesRequest request = MoveProjectResourcesRequest.newBuilder()
        .setSourceProject(sourceProject)
        .setTargetProject(targetProject)
        .putAllResources(PROJECT_MAPPER.fromEntityMap(projectResources))
        .build();
    accessGrpcClient().call(
        "move project resource",
        () -> getProjectResourceStub().moveProjectResource(
            MoveProjectsResourcesRequest.newBuilder()
                .addMoveProjectResourceRequest(request)
                .build()));
    // Each type key in the map is turned back into a ResourceType to build the cache keys. The
    // entries are dropped for both projects.
    invalidateCacheOnMove(List.of(sourceProject, targetProject), projectResources.keySet());
  }

  /**
   * Converts each type key with ResourceType.fromKey and delegates to the overload below for every
   * one.
   */
  private void invalidateCacheOnMove(Collection<String> projects, Collection<String> resourceType) {
    resourceType.forEach(type -> invalidateCacheOnMove(projects, ResourceType.fromKey(type)));
  }

  /**
   * Drops the entry for each project paired with the single given type. Entries for other types
   * stay cached.
   */
  private void invalidateCacheOnMove(Collection<String> projects, ResourceType resourceType) {
    projects.forEach(
        entity -> projectsResourcesCache.invalidate(
            ProjectResourcesCacheKey.builder()
                .entity(entity)
                .type(resourceType)
                .build()
        )
    );
  }

  /**
   * Returns the set of resources that are mapped to a specified project.
   *
   * @param projectName  Project to look up assigned resources for.
   * @param resourceType Resource type to look for
   * @param ignoreCache  whether to invalidate the cached entry before the lookup
   * @return Set of matching resources for specified @resourceType.
   */
  @Override
  public Set<String> getProjectResources(String projectName, ResourceType resourceType, boolean ignoreCache) {
    return getProjectResourceEntities(projectName, resourceType, ignoreCache).stream()
        .map(ProjectResourceEntity::getResourceName)
        .collect(Collectors.toSet());
  }

  /**
   * Resolves through the loading cache, so a miss calls getProjectsResources. Guava wraps checked
   * loader failures in ExecutionException, which is rethrown here as IllegalStateException;
   * unchecked failures reach the caller as Guava's UncheckedExecutionException.
   */
  @Override
  public Set<ProjectResourceEntity> getProjectResourceEntities(
      String projectName,
      ResourceType resourceType,
      boolean ignoreCache
  ) {
    // The key holds the project name as given, the name the add/remove/move and config-event
    // invalidations use, and the name sent to Access on load.
    ProjectResourcesCacheKey managedCacheKey = ProjectResourcesCacheKey.builder().entity(
        projectName).type(resourceType).build();
    // Dropping the entry first forces the get below to load fresh data from Access.
    if (ignoreCache) {
      projectsResourcesCache.invalidate(managedCacheKey);
    }
    try {
      return projectsResourcesCache.get(managedCacheKey);
    } catch (ExecutionException e) {
      throw new IllegalStateException("Unable to retrieve cached project resources", e);
    }
  }

  /**
   * This is the loader for the resources cache. It queries the project by the key's entity, read
   * as a project name, and keeps only the resources listed under the key's type.
   */
  private Set<ProjectResourceEntity> getProjectsResources(ProjectResourcesCacheKey resourceCacheKey) {
    GetProjectsRequest getProjectRequest = GetProjectsRequest.newBuilder()
        .setName(resourceCacheKey.getEntity())
        .build();
    var projectsModelIterator = accessGrpcClient().call(
        "get project resources",
        () -> getProjectResourceStub().getProjects(getProjectRequest));
    return retrieveProjectResources(
        resourceCacheKey.getType().getKey(),
        projectsModelIterator,
        resourceCacheKey.getEntity());
  }

  /**
   * Collects the resources of one type key across the returned projects. Null projects, maps,
   * lists or missing type keys are skipped, so a project with no resources of that type gives an
   * empty set.
   */
  private Set<ProjectResourceEntity> retrieveProjectResources(
      String resourceType,
      Iterator<ProjectsModel> projectsModelIterator,
      String project
  ) {
    // The empty set is returned to the loading cache, so a project that does not exist is cached
    // as having no resources until the entry expires.
    if (!projectsModelIterator.hasNext()) {
      log.debug("Project {} doesn't exist, caching the empty list", project);
      return Set.of();
    }

    return StreamSupport.stream(
            spliteratorUnknownSize(projectsModelIterator, Spliterator.ORDERED),
            false)
        .map(ProjectsModel::getProjects)
        .filter(Objects::nonNull)
        .map(ProjectModel::getResourcesMap)
        .filter(Objects::nonNull)
        .map(resourcesEntityMap -> resourcesEntityMap.get(resourceType))
        .filter(Objects::nonNull)
        .map(org.jalrenor.access.proto.generated.ProjectResourcesEntity::getResourcesList)
        .filter(Objects::nonNull)
        .flatMap(Collection::stream)
        .map(PROJECT_MAPPER::toEntity)
        .collect(Collectors.toSet());
  }

  /**
   * Looks up the owning project through the loading cache, whose key entity is the resource name.
   * Loader failures are wrapped the same way as in getProjectResourceEntities.
   */
  @Override
  public String getProjectForResource(String resourceName, ResourceType resourceType) {
    ProjectResourcesCacheKey managedCacheKey = ProjectResourcesCacheKey.builder()
        .entity(resourceName)
        .type(resourceType)
        .build();
    try {
      return projectForResourceCache.get(managedCacheKey);
    } catch (ExecutionException e) {
      throw new IllegalStateException("Unable to retrieve cached project for resource", e);
    }
  }

  /**
   * Asks Access for the projects that hold this resource. Every resource of every returned project
   * is put into the cache, then this key is read back; if no returned project lists the resource,
   * the result is "default".
   */
  private String getProjectForResource(ProjectResourcesCacheKey resourceCacheKey) {
    ResourceRequest resourceRequest = ResourceRequest.newBuilder()
        .setResourceName(resourceCacheKey.getEntity())
        .setResourceType(resourceCacheKey.getType().getKey())
        .build();
    GetProjectsRequest getProjectsRequest = GetProjectsRequest.newBuilder()
        .setResource(resourceRequest)
        .build();

    var projectsModelIterator = accessGrpcClient().call(
        "get project by resource",
        () -> getProjectResourceStub().getProjects(getProjectsRequest));
    // This fills entries for other resources too. For example, if project p holds topics t1 and
    // t2, asking about t1 also caches t2 under p.
    StreamSupport.stream(
        spliteratorUnknownSize(projectsModelIterator, ORDERED),
        false
    ).forEach(this::populateResourceProjectCache);
    return ofNullable(projectForResourceCache.getIfPresent(resourceCacheKey))
        .orElse("default");
  }

  /**
   * Skips null projects and empty resource maps. It then caches each resource list whose type key
   * ResourceType accepts, so unknown types are ignored rather than failing.
   */
  private void populateResourceProjectCache(ProjectsModel projectsModel) {
    var project = projectsModel.getProjects();
    if (project == null) {
      return;
    }
    var resourcesMap = project.getResourcesMap();
    if (CollectionUtils.isEmpty(resourcesMap)) {
      return;
    }
    resourcesMap.entrySet().stream()
        .filter(e -> isValidResourceType(e.getKey()))
        .forEach(e -> populateResourceProjectCache(e.getValue().getResourcesList(), e.getKey(), project.getName()));
  }

  /**
   * Maps each resource name, paired with the type, to the project name. A null list is treated as
   * empty.
   */
  private void populateResourceProjectCache(
      List<org.jalrenor.access.proto.generated.ProjectResourceEntity> resourcesList,
      String resourceType,
      String projectName
  ) {
    List<org.jalrenor.access.proto.generated.ProjectResourceEntity> resources = ofNullable(resourcesList)
        .orElse(Collections.emptyList());
    resources.stream()
        .map(org.jalrenor.access.proto.generated.ProjectResourceEntity::getResourceName)
        .forEach(rsc -> projectForResourceCache.put(
            ProjectResourcesCacheKey.builder()
                .entity(rsc)
                .type(ResourceType.fromKey(resourceType))
                .build(),
            projectName
        ));
  }

  /**
   * Returns list of projects keys managed by user or their additional groups. A user is defined to be 'project admin'
   * if:
   * - they are manually added (or via *additionalGroups*) as members to a project with Project Admin role
   *
   * @param username         Username to use to lookup the projects managed by this user
   * @param additionalGroups Additional project groups
   * @return List of projects managed by this user.
   */
  @Override
  public List<String> getAllProjectsManagedByUser(String username, Collection<String> additionalGroups) {
    return getAllProjectsManagedByUser(username, additionalGroups, p -> true);
  }

  /**
   * A null username throws. Otherwise this merges the cached user projects with the cached
   * projects of each additional group, and queries Access only for the parts that are not cached.
   */
  @Override
  public List<String> getAllProjectsManagedByUser(
      String username,
      @Nullable Collection<String> additionalGroups,
      Predicate<ProjectSlimEntity> slimEntityPredicate
  ) {
    if (username == null) {
      throw new IllegalArgumentException("Username cannot be null");
    }
    // A null result here means the user has never been cached, and that is one of the triggers for
    // the query below.
    var userCachedProjects = projectsManagedByUserCache.getIfPresent(username);
    // A copy of the user's cached set, so the group projects added below by handleGroup and addAll
    // stay out of the user's cache entry.
    Set<String> allManagedProjectsList = newHashSet(ofNullable(userCachedProjects).orElse(Set.of()));

    // handleGroup adds each cached group's projects to the result as a side effect and returns
    // true for uncached groups. The filter therefore keeps just the groups that must be sent to
    // Access.
    Set<String> groupsToQuery = ofNullable(additionalGroups)
        .orElseGet(ArrayList::new).stream()
        // Find which additional groups need to be retrieved from Access
        .filter(group -> handleGroup(group, allManagedProjectsList))
        .collect(Collectors.toSet());

    // The query sends the username with the uncached groups only. After that, every candidate
    // project is fetched again by name, not through projectsCache, and is kept only if it exists
    // and passes the predicate. The list order follows HashSet iteration.
    if (userCachedProjects == null || !groupsToQuery.isEmpty()) {
      // Query Access if user cached projects is not found, or if there are additional groups to query
      allManagedProjectsList.addAll(getProjectsManagedByUserGroupsAndCache(username, groupsToQuery));
    }
    // Return list of existing projects that match the given predicate
    return allManagedProjectsList.stream()
        .filter(projectName -> getProject(projectName, PROJECT_MAPPER::toProjectSlimEntity)
            .map(slimEntityPredicate::test)
            .orElse(false))
        .collect(Collectors.toList());
  }

  /**
   * Returns the memoized name list, which may be stale by up to the configured expiry.
   */
  @Override
  public List<String> getAllProjectNames() {
    return projectNames.get();
  }

  /**
   * Fetches every project as a full entity on each call, without any cache.
   */
  @Override
  public List<ProjectEntity> getAllProjects() {
    var projectsModelIterator = accessGrpcClient().call(
        "get project", () -> getProjectResourceStub().getProjects(
            GetProjectsRequest.newBuilder().build()));
    return retrieveAllProjects(projectsModelIterator);
  }

  /**
   * Determine if a user has the permission to do an action resource
   *
   * @param username         Username
   * @param project          Project Key
   * @param additionalGroups Additional Groups
   * @param action           Action required to be performed
   * @return True if user has permission to do the action, false otherwise.
   */
  @Override
  public boolean canDoAction(String username, String project, Collection<String> additionalGroups, RoleActions action) {
    return canProjectAdminDo(username, project, additionalGroups, Set.of(action));
  }

  /**
   * Answers from the caches when it can. A cached project in the user's set or in any group's set
   * gives true. A query is made only if the user or at least one group is uncached.
   */
  @Override
  public boolean isProjectAdmin(String username, String project, Collection<String> additionalGroups) {
    Set<String> userAdminProjects = projectsManagedByUserCache.getIfPresent(username);
    return ofNullable(userAdminProjects)
        .map(projects -> projects.contains(project))
        .filter(isAdmin -> isAdmin)
        .orElseGet(() -> {
          Collection<String> userGroups = additionalGroups != null ? additionalGroups : Collections.emptySet();
          // getAllPresent returns entries just for the groups that are cached, so a missing key
          // below means that group was never looked up.
          Map<String, Set<String>> groupsProjectAdmins = ofNullable(projectsManagedByGroupCache.getAllPresent(userGroups))
              .orElseGet(ImmutableMap::of);
          if (groupsProjectAdmins.values().stream().anyMatch(projects -> projects.contains(project))) {
            return true;
          }
          // At this point, no admin via user/groups were found - determine if we should query Access
          boolean doQuery = true;
          // For example, with the user cached as {a}, groups [g1] and g1 cached as {b}, a check on
          // project c returns false without a call. If g2 were also passed and uncached, Access
          // would be queried. An empty group list with a cached user also skips the query.
          if (userAdminProjects != null && !userGroups.stream().anyMatch(g -> !groupsProjectAdmins.containsKey(g))) {
            // The user and all of its groups are cached, so there's no need to query Access.
            doQuery = false;
          }
          if (doQuery) {
            // A project that is not found yields false. The model check also caches the admin
            // status of all its members in the background.
            return getProject(project, Function.identity())
                .map(projectModel -> isUserProjectAdmin(username, additionalGroups, projectModel))
                .orElse(false);
          }
          return false;
        });
  }

  @Override
  public boolean isCapableProjectAdmin(String username, String project, Collection<String> userGroups,
      Collection<RoleActions> requiredActions) {
    return canProjectAdminDo(username, project, userGroups, requiredActions);
  }


  /**
   * Fails first on the admin check. An empty or null action list then grants everything. Otherwise
   * the project's "Project Admin" role must list every required action, and a missing role gives
   * false.
   */
  private boolean canProjectAdminDo(String username, String project, Collection<String> additionalGroups,
      Collection<RoleActions> requiredActions) {
    if (!isProjectAdmin(username, project, additionalGroups)) {
      return false;
    }
    if (CollectionUtils.isEmpty(requiredActions)) {
      return true;
    }
    // Roles are looked up by project name. A project that is not found gives an empty map, so the
    // role lookup below fails and the answer is false.
    Map<String, RoleEntity> roles = getProjectRolesEntity(project);
    return ofNullable(roles.get("Project Admin"))
        .map(RoleEntity::getActions)
        .map(actions -> actions.containsAll(requiredActions))
        .orElse(false);
  }

  /**
   * Returns role map belonging to project parameter, or an empty map if the project is not found. Served from the
   * cache when present.
   *
   * @param projectName Project Key
   * @return Map of Project Roles.
   */
  public Map<String, RoleEntity> getProjectRolesEntity(String projectName) {
    var cachedRoles = ofNullable(projectRolesCache.getIfPresent(projectName));
    return cachedRoles.orElseGet(() -> retrieveProjectRoleAndCache(projectName));
  }

  /**
   * Returns the roles of the full project entity, or an empty map when the project is not found.
   */
  private Map<String, RoleEntity> retrieveProjectRoleAndCache(String projectName) {
    return getProject(projectName, PROJECT_MAPPER::toProjectEntity)
        .map(ProjectEntity::getRoles)
        .orElseGet(Collections::emptyMap);
  }

  /**
   * Maps every non-null project in the response to a full entity, keeping response order.
   */
  @NotNull
  private List<ProjectEntity> retrieveAllProjects(Iterator<ProjectsModel> projectsModelIterator) {
    return StreamSupport.stream(
            spliteratorUnknownSize(projectsModelIterator, Spliterator.ORDERED),
            false)
        .map(ProjectsModel::getProjects)
        .filter(Objects::nonNull)
        .map(PROJECT_MAPPER::toProjectEntity)
        .collect(Collectors.toList());
  }

  /**
   * Returns true when the group has no cache entry. When the group is cached, its projects are
   * added to the caller's set.
   */
  private boolean handleGroup(String group, Set<String> projects) {
    Set<String> cachedGroupProjects = projectsManagedByGroupCache.getIfPresent(group);
    if (cachedGroupProjects != null) {
      projects.addAll(cachedGroupProjects);
    }
    return null == cachedGroupProjects;
  }

  /**
   * Sends a user filter for the Project Admin predefined role, with the groups carried as
   * additional groups. Each returned project is checked again locally by
   * retrieveProjectManagedByUser.
   */
  private List<String> getProjectsManagedByUserGroupsAndCache(String username, Collection<String> additionalGroups) {
    UserRequest userRequest = UserRequest.newBuilder()
        .setName(username)
        .addAllAdditionalGroups(additionalGroups)
        .setGroupsApply(false)
        .setRole(ProjectMembershipRole.newBuilder()
            .setPredefinedRole(PredefinedRole.PROJECT_ADMIN)
            .build())
        .build();
    GetProjectsRequest getProjectsRequest = GetProjectsRequest.newBuilder()
        .setUser(userRequest)
        .build();

    var projectsModelIterator = accessGrpcClient().call(
        "get projects managed by user / groups",
        () -> getProjectResourceStub().getProjects(getProjectsRequest));
    // Passing an empty group collection still queries by username alone.
    return retrieveProjectManagedByUser(projectsModelIterator, username, additionalGroups);
  }

  /**
   * Keeps only projects where the user, or one of the given groups, really holds Project Admin.
   * Each check also starts background caching of that project's members.
   */
  private List<String> retrieveProjectManagedByUser(
      Iterator<ProjectsModel> projectsModelIterator,
      String username,
      Collection<String> additionalGroups
  ) {
    return StreamSupport.stream(
            spliteratorUnknownSize(projectsModelIterator, Spliterator.ORDERED),
            false)
        .map(ProjectsModel::getProjects)
        .filter(Objects::nonNull)
        .filter(project -> isUserProjectAdmin(username, additionalGroups, project))
        .map(ProjectModel::getName)
        .collect(Collectors.toList());
  }

  /**
   * Determines whether a user is a project admin, i.e. whether the user (or one of the additional groups) is a member
   * of the given project with the Project Admin role.
   *
   * @param username         Username
   * @param additionalGroups Additional Groups
   * @param project          the Project object from the Project API
   * @return boolean
   */
  private boolean isUserProjectAdmin(String username, Collection<String> additionalGroups, ProjectModel project) {
    // Cache the project admin status of all project members in the background
    ExecutorService executor = Executors.newSingleThreadExecutor();
    // The member caching runs on its own single thread. shutdown() right after submitting lets
    // that task finish and then frees the thread, so the result below does not wait for it.
    executor.execute(() -> {
      cacheProjectMembers(project.getName(), project.getUsersMap(), false);
      cacheProjectMembers(project.getName(), project.getGroupsMap(), true);
    });
    executor.shutdown();
    // The user is checked against the users map first. The groups are checked only if the user is
    // not an admin.
    return isAdminByEntity(username, project.getUsersMap(), false, project.getName()) ||
        isAdminByGroups(additionalGroups, project);
  }

  /**
   * For each member, a role list containing "Project Admin" adds this project to the member's
   * cached set. Any other member still gets an entry, which marks the member as looked up.
   * Projects already in a set are kept.
   */
  private void cacheProjectMembers(
      String projectName,
      Map<String, org.jalrenor.access.proto.generated.ProjectMembership> projectMembership,
      boolean isGroup
  ) {
    Map<String, org.jalrenor.access.proto.generated.ProjectMembership> membershipMap = ofNullable(projectMembership)
        .orElseGet(Collections::emptyMap);
    membershipMap.forEach((memberName, membership) -> ofNullable(membership)
        .map(org.jalrenor.access.proto.generated.ProjectMembership::getRolesList)
        .filter(roles -> roles.contains("Project Admin"))
        .ifPresentOrElse(
            v -> cacheProjectAdmin(memberName, isGroup, projectName),
            () -> cacheNoProjectAdmin(memberName, isGroup, projectName))
    );
  }

  /**
   * A null group collection gives false. Otherwise the result is true if any group is an admin in
   * the project's groups map.
   */
  private boolean isAdminByGroups(Collection<String> additionalGroups, ProjectModel project) {
    return ofNullable(additionalGroups)
        .filter(groups -> groups.stream().anyMatch(
            group -> isAdminByEntity(group, project.getGroupsMap(), true, project.getName()))
        )
        .isPresent();
  }

  /**
   * Compares member names without regard to case, but caches under entityName exactly as passed
   * in. The peek caches only the match that findAny returns.
   */
  private boolean isAdminByEntity(
      String entityName,
      Map<String, org.jalrenor.access.proto.generated.ProjectMembership> entitiesMap,
      boolean isGroup,
      String project
  ) {
    return ofNullable(entitiesMap)
        .orElseGet(Maps::newHashMap)
        .entrySet().stream()
        .filter(entry -> entry.getKey().equalsIgnoreCase(entityName))
        .map(Map.Entry::getValue)
        .filter(projectMember -> projectMember.getRolesList().contains("Project Admin"))
        .peek(entry -> cacheProjectAdmin(entityName, isGroup, project))
        .findAny()
        .isPresent();
  }

  /**
   * Adds the project to the member's cached set, creating the set on first use.
   */
  private void cacheProjectAdmin(String entityName, boolean isGroup, String project) {
    log.debug("Caching project admin; project `{}`, member `{}`, isGroup `{}`", project, entityName, isGroup);
    Cache<String, Set<String>> cache = isGroup ? projectsManagedByGroupCache : projectsManagedByUserCache;
    // The set is created atomically and is concurrent, since the background caching tasks add to
    // it while callers read it.
    Set<String> projects = cache.asMap().computeIfAbsent(entityName, key -> ConcurrentHashMap.newKeySet());
    projects.add(project);
    // The put re-writes the same set so the expire-after-write timer starts again from now.
    cache.put(entityName, projects);
  }

  /**
   * Makes sure the member has a cached set, empty if new, so later checks treat the member as
   * already looked up. The put restarts the expiry timer.
   */
  private void cacheNoProjectAdmin(String entityName, boolean isGroup, String project) {
    log.debug("Caching no project admin; project `{}`, member `{}`, isGroup `{}`", project, entityName, isGroup);
    Cache<String, Set<String>> cache = isGroup ? projectsManagedByGroupCache : projectsManagedByUserCache;
    Set<String> projects = cache.asMap().computeIfAbsent(entityName, key -> ConcurrentHashMap.newKeySet());
    cache.put(entityName, projects);
  }

  /**
   * A new blocking stub is made for each call. waitForReady makes gRPC calls wait for the channel
   * to become ready instead of failing at once while it is connecting.
   */
  private ProjectResourceGrpc.ProjectResourceBlockingStub getProjectResourceStub() {
    return accessGrpcClient().createStub(ProjectResourceGrpc::newBlockingStub).withWaitForReady();
  }

  /**
   * A full invalidation event clears all caches. Any other event is acted on only when its key
   * matches the project pattern with a non-blank name; its configuration JSON is then parsed as a
   * ProjectEntity, and that entity's name drives the invalidation.
   */
  private void handleIncomingConfigMessage(AffectedConfigsModel affectedConfigsModel) {
    log.debug("Got config update: {}", affectedConfigsModel);
    if (affectedConfigsModel.isFullInvalidationEvent()) {
      invalidateAll();
      return;
    }

    // The optional holds the matcher only when find succeeds, so keys that do not match produce an
    // empty stream and nothing is parsed.
    Optional.of(PROJECTS_CONF_KEY_MATCHER.matcher(affectedConfigsModel.getConfigKey()))
        .filter(Matcher::find)
        .filter(matcher -> StringUtils.isNotBlank(matcher.group(1)))
        .stream()
        .map(configModel -> jsonUtils.readValue(affectedConfigsModel.getConfiguration(), ProjectEntity.class))
        .forEach(project -> {
          log.debug("Invalidating config for project: {}", project.getName());
          invalidate(project);
        });
  }

  /**
   * Drops the project's resource sets for every resource type, the owner entries for each resource
   * it lists, its roles, and the admin entries of every user and group member it lists.
   * projectsCache is not touched here.
   */
  private void invalidate(ProjectEntity project) {
    log.debug("Invalidating project: {}", project.getName());
    invalidateProjectResourcesCache(project);
    invalidateProjectForResourceCache(project);
    projectRolesCache.invalidate(project.getName());
    invalidateProjectMembers(project.getUsers(), false);
    invalidateProjectMembers(project.getGroups(), true);
  }

  /**
   * Drops the cached admin sets of every listed member, so each one is looked up again on the next
   * check. A null map drops nothing.
   */
  private void invalidateProjectMembers(Map<String, ProjectMembership> membershipMap, boolean isGroup) {
    log.debug("Invalidating project members: {}; isGroup {}", membershipMap, isGroup);
    Set<String> projectMembers = ofNullable(membershipMap)
        .map(Map::keySet)
        .orElseGet(Collections::emptySet);
    if (isGroup) {
      projectsManagedByGroupCache.invalidateAll(projectMembers);
    } else {
      projectsManagedByUserCache.invalidateAll(projectMembers);
    }
  }

  /**
   * Only resources listed in the incoming entity, under types ResourceType accepts, have their
   * owner entries dropped. Resources not listed there keep their cached owner.
   */
  private void invalidateProjectForResourceCache(ProjectEntity project) {
    if (CollectionUtils.isEmpty(project.getResources())) {
      return;
    }
    project.getResources().entrySet().stream()
        .filter(resourcesMap -> isValidResourceType(resourcesMap.getKey()))
        .forEach(e -> {
          List<ProjectResourceEntity> resources = ofNullable(e.getValue())
              .map(ProjectResourcesEntity::getResources)
              .filter(Predicate.not(CollectionUtils::isEmpty))
              .orElseGet(Collections::emptyList);
          resources.stream()
              .map(rsc -> ProjectResourcesCacheKey.builder()
                  .entity(rsc.getResourceName())
                  .type(ResourceType.fromKey(e.getKey()))
                  .build())
              .forEach(projectForResourceCache::invalidate);
        });
  }

  /**
   * Drops the entry for every ResourceType, because the event does not say which types changed.
   */
  private void invalidateProjectResourcesCache(ProjectEntity project) {
    Arrays.stream(ResourceType.values())
        .map(resourceType -> ProjectResourcesCacheKey.builder()
            .entity(project.getName())
            .type(resourceType)
            .build()
        ).forEach(projectsResourcesCache::invalidate);
  }

  /**
   * Returns false for any key ResourceType.fromKey rejects, and logs the IllegalArgumentException
   * case at debug level. Any other failure also yields false.
   */
  private Boolean isValidResourceType(String resourceType) {
    return Try.of(() -> ResourceType.fromKey(resourceType))
        .onFailure(IllegalArgumentException.class,
            t -> log.debug(format("Unknown resource type `%s`", resourceType)))
        .map(type -> true)
        .getOrElse(false);
  }

  /**
   * Clears all six caches. The memoized project name list is not a cache here, so it keeps its
   * value until its own expiry.
   */
  private void invalidateAll() {
    projectsCache.invalidateAll();
    projectRolesCache.invalidateAll();
    projectForResourceCache.invalidateAll();
    projectsResourcesCache.invalidateAll();
    projectsManagedByGroupCache.invalidateAll();
    projectsManagedByUserCache.invalidateAll();
  }
}
