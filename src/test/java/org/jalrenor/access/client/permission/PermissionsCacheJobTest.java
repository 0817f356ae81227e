/*
 * Checks permission decisions of PermissionsCacheImpl end to end. One AccessServerStandIn serves
 * REST, and one AccessGrpcStandIn serves gRPC from the same state object, so data created over
 * REST is what the gRPC side reads. The test first creates a group, two users and one repository
 * permission through the client. It then builds the cache and asks it read, deploy and admin
 * questions. Each answer follows from the permission's repository and path patterns and from its
 * user and group actions.
 */
package org.jalrenor.access.client.permission;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.jalrenor.access.client.AccessAuthToken;
import org.jalrenor.access.client.AccessClient;
import org.jalrenor.access.client.AccessClientBuilder;
import org.jalrenor.access.common.Action;
import org.jalrenor.access.common.ResourceType;
import org.jalrenor.access.common.ServiceId;
import org.jalrenor.access.rest.group.GroupRequest;
import org.jalrenor.access.rest.permission.PermissionActionsRequest;
import org.jalrenor.access.rest.permission.PermissionRequest;
import org.jalrenor.access.rest.user.UserRequest;
import org.junit.jupiter.api.Test;

import standin.access.AccessServerStandIn;
import standin.grpc.AccessGrpcStandIn;

/**
 * Permission checks through PermissionsCacheImpl: permissions and users over REST, the per-principal permission
 * lists and the invalidation stream over gRPC, both served from the same stand-in state.
 */
class PermissionsCacheJobTest {

    @Test
    void permissionChecksFollowActionsReposAndPaths() throws Exception {
        // Resources close in reverse order: client first, then gRPC, then REST. The client reaches
        // both ports and authenticates with the state's admin token.
        try (AccessServerStandIn rest = new AccessServerStandIn(0);
             AccessGrpcStandIn grpc = new AccessGrpcStandIn(rest.state()).start(0);
             AccessClient client = AccessClientBuilder.newBuilder()
                     .serverUrl(rest.url())
                     .grpcUrl("127.0.0.1:" + grpc.getPort())
                     .serviceId(new ServiceId("jfrt", "cache"))
                     .rootCertificate(rest.state().rootCertificate())
                     .defaultAuth(new AccessAuthToken(rest.state().adminToken().value))
                     .create()) {
            client.groups().createGroup(GroupRequest.create().name("readers"));
            client.users().createUser(UserRequest.create().username("gus").password("Secret1!"));
            // hal gets rights only through membership in readers, while gus is named directly in
            // the permission.
            client.users().createUser(UserRequest.create().username("hal").password("Secret1!")
                    .groups(java.util.Set.of("readers")));
            // customData limits the permission to local repositories ("ANY LOCAL") and to paths
            // under org/, except org/secret/. gus may read and deploy; the readers group may only
            // read.
            client.permissions().createPermission(PermissionRequest.create().id("libs").displayName("libs")
                    .resourceType(ResourceType.REPO).serviceId("jfrt@*")
                    .customData("{\"repoKeys\":[\"ANY LOCAL\"],\"includePattern\":\"org/**\",\"excludePattern\":\"org/secret/**\"}")
                    .actions(PermissionActionsRequest.create().addUserAction("gus", Action.READ)
                            .addUserAction("gus", Action.DEPLOY).addGroupAction("readers", Action.READ)));

            PermissionsCacheImpl cache = new PermissionsCacheImpl(client);

            assertTrue(cache.canRead("gus", "libs-local", "org/a.jar", "local", ResourceType.REPO, null));
            assertTrue(cache.canDeploy("gus", "libs-local", "org/a.jar", "local", ResourceType.REPO, null));
            // org/secret/a.jar matches the exclude pattern, which overrides the include, so the
            // read is refused.
            assertFalse(cache.canRead("gus", "libs-local", "org/secret/a.jar", "local", ResourceType.REPO, null));
            // A remote repository falls outside "ANY LOCAL", so gus's READ does not reach it.
            assertFalse(cache.canRead("gus", "libs-remote", "org/a.jar", "remote", ResourceType.REPO, null));
            assertTrue(cache.canRead("hal", "libs-local", "org/a.jar", "local", ResourceType.REPO, null));
            // The group grants READ only, so hal cannot deploy.
            assertFalse(cache.canDeploy("hal", "libs-local", "org/a.jar", "local", ResourceType.REPO, null));
            // admin is reported as admin even though the permission created here does not name it.
            assertTrue(cache.isAdmin("admin", null));
            assertFalse(cache.isAdmin("gus", null));
            // A permission reached through a group counts for the user, so hal's REPO list holds
            // exactly libs.
            assertEquals(List.of("libs"), cache.getUserPermissionsByType("hal", null, ResourceType.REPO).stream()
                    .map(p -> p.getId()).toList());
        }
    }
}
