/*
 * Exercises the access REST client against one AccessServerStandIn started once for the class:
 * ping, bootstrap, login, tokens, users, groups, permissions and the system, federation,
 * certificate, config, registry, topology and import calls. The shared client carries the server's
 * admin token and trusts its root certificate; results are read back through the client or through
 * server.state(). Server and client stay up across all tests, so their state carries over, and
 * tests use distinct names such as dana, erin, ops and perm-a.
 */
package org.jalrenor.access.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.jalrenor.sysconf.SysConfig;
import com.jalrenor.sysconf.SysConfigHelper;

import org.jalrenor.access.client.confstore.AccessClientConfigStore;
import org.jalrenor.access.client.token.TokenRequest;
import org.jalrenor.access.client.token.TokenResponse;
import org.jalrenor.access.client.token.TokenVerifyResult;
import org.jalrenor.access.client.token.TokenVerifyResponse;
import org.jalrenor.access.common.Action;
import org.jalrenor.access.common.ResourceType;
import org.jalrenor.access.common.ServiceId;
import org.jalrenor.access.model.PermissionPrincipalType;
import org.jalrenor.access.model.Realm;
import org.jalrenor.access.rest.group.Group;
import org.jalrenor.access.rest.group.GroupRequest;
import org.jalrenor.access.rest.group.ManageGroupMembersRequest;
import org.jalrenor.access.rest.group.UpdateGroupRequest;
import org.jalrenor.access.rest.imports.ImportEntitiesRequest;
import org.jalrenor.access.rest.imports.ImportGroupRequest;
import org.jalrenor.access.rest.imports.ImportPermissionRequest;
import org.jalrenor.access.rest.imports.ImportUserRequest;
import org.jalrenor.access.rest.permission.Permission;
import org.jalrenor.access.rest.permission.PermissionActionsRequest;
import org.jalrenor.access.rest.permission.PermissionRequest;
import org.jalrenor.access.rest.permission.UpdatePermissionRequest;
import org.jalrenor.access.rest.system.federation.FederationServer;
import org.jalrenor.access.rest.system.federation.FederationServerRegisterRequest;
import org.jalrenor.access.rest.system.federation.FederationServerUpdateRequest;
import org.jalrenor.access.rest.system.federation.RequestResponseEntityType;
import org.jalrenor.access.rest.user.LoginRequest;
import org.jalrenor.access.rest.user.UpdateUserRequest;
import org.jalrenor.access.rest.user.User;
import org.jalrenor.access.rest.user.UserRequest;
import org.jalrenor.access.rest.user.UserWithGroups;
import org.jalrenor.access.token.JwtAccessToken;
import org.jalrenor.access.version.AccessVersion;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.access.AccessServerStandIn;

/**
 * One test a job of the access REST client, against the Access server stand-in.
 */
class AccessClientJobsTest {
    /**
     * Identity of the shared client; its formatted form jfrt@jobs is what the registry must hold
     * after registerAndReplaceServiceIds.
     */
    static final ServiceId SERVICE_ID = new ServiceId("jfrt", "jobs");
    /**
     * Shared by every test and created once in start().
     */
    static AccessServerStandIn server;
    static AccessClient client;

    @BeforeAll
    static void start() throws IOException {
        // Port 0 lets the server take a free port; url() gives the address clients use.
        server = new AccessServerStandIn(0);
        // The admin token from the server's own state, so calls by the shared client are made as
        // admin.
        client = newClient(server, server.state().adminToken().value);
    }

    @AfterAll
    static void stop() throws IOException {
        // The client is closed before the server it talks to.
        client.close();
        server.close();
    }

    /**
     * A client bound to the server's URL that trusts its root certificate; a null token builds one
     * without default auth, as the bootstrap test needs.
     */
    static AccessClient newClient(AccessServerStandIn server, String token) {
        return AccessClientBuilder.newBuilder()
                .serverUrl(server.url())
                .serviceId(SERVICE_ID)
                .rootCertificate(server.state().rootCertificate())
                .defaultAuth(token == null ? null : new AccessAuthToken(token))
                .startupPingRetries(2)
                .create();
    }

    @Test
    void createClientAndPing() {
        client.ping();
        assertEquals(server.url(), client.getAccessServerUrl());
        // The server records each request as method and path, so the ping is checked by that exact
        // string.
        assertTrue(server.requests().contains("GET /api/v1/system/ping"));
    }

    @Test
    void bootstrapJoinsAndStoresTheAdminToken(@TempDir Path home) throws IOException {
        // the join key as a service finds it in its home folder
        Path joinKeyFile = home.resolve("var/etc/security/join.key");
        // The join key goes to var/etc/security/join.key under the home folder, where the
        // SysConfig built on that home finds it.
        Files.createDirectories(joinKeyFile.getParent());
        Files.writeString(joinKeyFile, server.state().joinKey);
        // Empty mocked environment variables keep the real environment from changing what
        // SysConfig reads.
        SysConfigHelper sysConfig = new SysConfig.Builder().withHome(home.toString()).withMockEnvVars(Map.of()).build().helper();

        MemoryConfigStore store = new MemoryConfigStore(new ServiceId("jfrt", "boot"));
        // Building the bootstrap does the work: by the checks below it has stored the root
        // certificate, the client version and an admin token, and registered jfrt@boot.
        AccessClientBootstrap bootstrap = new AccessClientBootstrap(newClient(server, null), () -> store,
                () -> sysConfig.getJoinKey().orElseThrow());

        assertEquals(server.state().rootCertificate(), store.rootCertificate);
        assertEquals(AccessVersion.current(), store.version);
        assertTrue(server.state().registry.contains("jfrt@boot"));
        // The stored admin token must verify on the server, with null passed as the second
        // argument.
        assertTrue(server.state().verify(store.adminToken, null).successful);
        // the bootstrapped client now works with the admin token
        assertTrue(bootstrap.getAccessClient().hasAuth());
        // The bootstrapped client now has auth, and with it the user list is readable and not
        // empty.
        assertFalse(bootstrap.getAccessClient().users().findUsers().getUsers().isEmpty());
    }

    @Test
    void loginAndAuthenticate() {
        // User, group and membership are set up first so that login can return the group.
        client.users().createUser(UserRequest.create().username("dana").password("Secret1!").email("d@x.io"));
        client.groups().createGroup(GroupRequest.create().name("devs"));
        client.groups().manageGroupUsers("devs", new ManageGroupMembersRequest().addUsers("dana"));

        UserWithGroups user = client.auth().login(new LoginRequest("dana", "Secret1!"));
        assertEquals("dana", user.getUsername());
        assertEquals("devs", user.getGroups().get(0).getName());
        assertEquals("dana", client.auth().authenticate(new LoginRequest("dana", "Secret1!")).getUsername());
        // A wrong password surfaces as AccessClientHttpException carrying the 401 status.
        AccessClientHttpException wrong = assertThrows(AccessClientHttpException.class,
                () -> client.auth().authenticate(new LoginRequest("dana", "nope")));
        assertEquals(401, wrong.getStatusCode());
    }

    @Test
    void createRefreshRevokeAndVerifyTokens() {
        // A refreshable token for bob that expires in 3600 seconds, so a refresh token must come
        // back.
        TokenResponse created = client.token().create(TokenRequest.scopes("applied-permissions/user")
                .subject("bob").refreshable().expiresIn(3600L).build());
        assertTrue(created.getRefreshToken().isPresent());
        assertEquals(3600, created.getExpiresIn().getAsLong());

        // verify and verifyOnServer must both accept the new token, and its subject ends in
        // /users/bob.
        TokenVerifyResult local = client.token().verify(created.getTokenValue());
        assertTrue(local.isSuccessful(), local.getReason());
        assertTrue(local.getAccessToken().getSubject().endsWith("/users/bob"));
        TokenVerifyResponse onServer = client.token().verifyOnServer(created.getTokenValue(), SERVICE_ID.getFormattedName());
        assertTrue(onServer.isSuccessful());

        // Refreshing issues a new token for the same subject and removes the old one, so the old
        // token id no longer exists.
        TokenResponse refreshed = client.token().refresh(created.getRefreshToken().get(),
                TokenRequest.scopes("applied-permissions/user").build());
        JwtAccessToken parsed = client.token().parse(refreshed.getTokenValue());
        assertTrue(parsed.getSubject().endsWith("/users/bob"));
        assertFalse(client.token().exists(client.token().parse(created.getTokenValue()).getTokenId()));

        // After revoke the refreshed token is gone and the server no longer verifies it.
        client.token().revoke(refreshed.getTokenValue());
        assertFalse(client.token().exists(parsed.getTokenId()));
        assertFalse(client.token().verifyOnServer(refreshed.getTokenValue(), null).isSuccessful());
        // Exactly one token is listed for the admin user subject, formed as the server's service
        // id plus /users/admin.
        assertEquals(1, client.token().getTokensInfosForSubject(server.state().serviceId + "/users/admin")
                .getTokens().size());
        // A service admin token has the single scope <serviceId>:admin; revokeAllForUser with that
        // formatted id removes every token whose subject is jfxr@svc.
        TokenResponse serviceAdmin = client.token().createServiceAdminToken(new ServiceId("jfxr", "svc"));
        assertEquals(List.of("jfxr@svc:admin"), client.token().parse(serviceAdmin.getTokenValue()).getScope());
        client.token().revokeAllForUser("jfxr@svc");
        assertTrue(client.token().getTokensInfo().getTokens().stream().noneMatch(t -> t.getSubject().equals("jfxr@svc")));
    }

    @Test
    void usersCreatedFoundUpdatedAndDeleted() {
        // The custom data team=blue is what updateUser must keep and replaceUser must drop.
        User created = client.users().createUser(UserRequest.create().username("erin").password("Secret1!")
                .email("erin@x.io").addCustomData("team", "blue"));
        assertEquals("erin@x.io", created.getEmail());

        // The builder chain returns a wider type, hence the cast back to UpdateUserRequest.
        User updated = client.users().updateUser((UpdateUserRequest) UpdateUserRequest.create().username("erin")
                .email("erin@y.io"));
        assertEquals("erin@y.io", updated.getEmail());
        // An update changes only the fields it sets, so the custom data survives.
        assertEquals("blue", updated.getCustomData("team"));
        assertEquals(1, client.users().findUsersByCustomData("team", "blue", true).getUsers().size());
        // A replace swaps the whole user: the new email is kept and the custom data is gone.
        client.users().replaceUser(UserRequest.create().username("erin").password("Secret2!").email("erin@z.io"));
        // The last login time is in milliseconds and is read back unchanged.
        client.users().replaceUserLastLogin("erin", 1_700_000_000_000L, "10.0.0.1");
        client.auth().resetUserMFAStatus("erin");
        User replaced = client.users().findUserByUsername("erin").get();
        assertEquals("erin@z.io", replaced.getEmail());
        assertEquals(1_700_000_000_000L, replaced.getLastLoginTime());
        assertTrue(replaced.getCustomData().isEmpty());
        assertTrue(client.users().findUserWithGroupsByUsername("erin").get().getGroups().isEmpty());

        client.users().deleteUser("erin");
        assertTrue(client.users().findUserByUsername("erin").isEmpty());
    }

    @Test
    void groupsCreatedFoundUpdatedAndDeleted() {
        // The description set here must survive the partial update and be replaced by the full
        // one.
        client.groups().createGroup(GroupRequest.create().name("ops").description("operators"));
        Group updated = client.groups().updateGroup((UpdateGroupRequest) UpdateGroupRequest.create().name("ops")
                .autoJoin(true));
        assertTrue(updated.isAutoJoin());
        assertEquals("operators", updated.getDescription());
        // Unknown names such as none are skipped, so only ops comes back.
        assertEquals(1, client.groups().findGroupsByNames(List.of("ops", "none")).getGroups().size());
        // Replacing resets autoJoin to false and clears custom data, unlike updateGroup.
        client.groups().replaceGroup(GroupRequest.create().name("ops").description("on call"));
        assertFalse(client.groups().findGroupByName("ops").get().isAutoJoin());
        assertTrue(client.groups().findGroupByName("ops").get().getCustomData().isEmpty());
        assertTrue(client.groups().findGroupUsers("ops").getUsers().isEmpty());

        client.groups().deleteGroup("ops");
        assertTrue(client.groups().findGroupByName("ops").isEmpty());
    }

    @Test
    void permissionsCreatedFoundUpdatedAndDeleted() {
        // A REPO permission granting fran READ, found again by its type and display name.
        client.permissions().createPermission(repoPermission("perm-a", "fran", Action.READ));
        assertEquals("perm-a", client.permissions()
                .findByResourceTypeAndDisplayName(ResourceType.REPO, "perm-a").get().getId());

        Permission updated = client.permissions().updatePermission((UpdatePermissionRequest) UpdatePermissionRequest
                .create().id("perm-a").displayName("Permission A"));
        assertEquals("Permission A", updated.getDisplayName());
        // User actions are kept per user name, so fran's list stays READ after a display-name
        // update.
        assertEquals(List.of(Action.READ), updated.getActions().getUserActions().get("fran"));
        // null for the group names searches by user names alone.
        assertEquals(1, client.permissions().findPermissionByUserNamesOrGroupNames(List.of("fran"), null)
                .getPermissions().size());
        assertTrue(client.permissions().lastUpdated() > 0);
        // Replacing swaps READ for DEPLOY; the REPO listing below is read at index 0, which relies
        // on perm-a being the only REPO permission at that point.
        client.permissions().replacePermission(repoPermission("perm-a", "fran", Action.DEPLOY));
        assertEquals(List.of(Action.DEPLOY), client.permissions().findPermissionsByResourceType(ResourceType.REPO)
                .getPermissions().get(0).getActions().getUserActions().get("fran"));

        client.permissions().deletePermissionById("perm-a");
        assertTrue(client.permissions().findPermissionById("perm-a").isEmpty());
    }

    @Test
    void systemFederationCertificateConfigRegistryTopologyAndImport() throws IOException {
        // Version, service id and server name are the values the server reports about itself.
        assertEquals("7.0.0", client.system().getInfo().getVersion().getName());
        assertEquals(server.state().serviceId, client.system().getAccessServiceId().getFormattedName());
        assertEquals("access-standin", client.system().getAccessServerName());
        // The support bundle comes back as bytes whose text names the service and node passed in.
        assertTrue(new String(client.system().createSupportBundle("{}", "n1", "jfrt@jobs", 5000).get())
                .contains("jfrt@jobs for node n1"));
        assertEquals(server.state().serviceId, client.system().getServiceInfo().getServiceId());
        // Export and import only have to return without an exception.
        client.system().exportAccessServer();
        client.system().importAccessServer();

        // Registers a federation server for users, activates it, checks it is the only one, then
        // syncs and unregisters it.
        FederationServerRegisterRequest register = FederationServerRegisterRequest.create();
        register.setName("mirror");
        register.setUrl("http://127.0.0.1:1/access");
        register.setEntities(List.of(RequestResponseEntityType.USERS));
        client.system().federation().registerServer(register);
        FederationServer server2 = client.system().federation()
                .updateServer("mirror", FederationServerUpdateRequest.create().active(true));
        assertTrue(server2.getActive());
        assertEquals(1, client.system().federation().getServers().size());
        client.system().federation().invokeFullSync("mirror");
        client.system().federation().unregisterServer("mirror");

        // The certificate from the cert API must equal the one the client was built to trust.
        Certificate root = client.cert().getRootCertificate();
        assertEquals(server.state().rootCertificate(), root);

        // The model update must show up in the configuration text as anonymous: true.
        client.config().updateConfigurationModel(Map.of("security", Map.of("anonymous", true)));
        assertTrue(client.config().getConfiguration().contains("anonymous: true"));
        // 600 is the revocable-token expiry threshold the server's shared configuration reports.
        assertEquals(600, client.config().getSharedConfiguration().getTokenRevocableExpiryThreshold());

        // Registering adds jfxr@x1 to the topology; the later registerAndReplaceServiceIds leaves
        // only jfrt@jobs, which also drops jfrt@boot from the bootstrap test.
        client.registry().registerServiceId(new ServiceId("jfxr", "x1"));
        assertTrue(client.topology().getTopology().getServices().stream()
                .anyMatch(s -> s.getServiceId().equals("jfxr@x1")));
        client.registry().unregisterServiceId(new ServiceId("jfxr", "x1"));
        client.registry().registerAndReplaceServiceIds(List.of(SERVICE_ID));
        assertEquals(java.util.Set.of("jfrt@jobs"), server.state().registry);

        // One import brings in an LDAP group, an LDAP user with allowed IPs, custom data and
        // membership of that group, and a BUILD permission granting the user read.
        client.imports().importSecurityEntities(ImportEntitiesRequest.builder()
                .addGroup(ImportGroupRequest.builder().name("imported").realm(Realm.LDAP).build())
                .addUser(ImportUserRequest.builder().username("ivan").firstName("Ivan").realm(Realm.LDAP)
                        .allowedIps(List.of("10.0.0.1")).addCustomData("team", "blue").addGroup("imported", null).build())
                .addPermission(ImportPermissionRequest.builder().name("perm-i").resourceType(ResourceType.BUILD)
                        .customData("{\"names\":[\"b\"]}").addAction("read", "ivan", PermissionPrincipalType.user).build())
                .build(), false);
        assertEquals(Realm.LDAP, client.groups().findGroupByName("imported").get().getRealm());
        User ivan = client.users().findUserByUsername("ivan").get();
        // Five fields compared as one list so a single failure shows them all.
        assertEquals(List.of("Ivan", Realm.LDAP, List.of("10.0.0.1"), Map.of("team", "blue"), java.util.Set.of("imported")),
                List.of(ivan.getFirstName(), ivan.getRealm(), ivan.getAllowedIps(), ivan.getCustomData(), ivan.getGroups()));
        Permission imported = client.permissions().findPermissionById("perm-i").get();
        // The permission's custom data JSON comes back as the same string.
        assertEquals("{\"names\":[\"b\"]}", imported.getCustomData());
        assertEquals(List.of(Action.READ), imported.getActions().getUserActions().get("ivan"));
    }

    /**
     * Builds a REPO permission for any jfrt service, with repository custom data as JSON, granting
     * one action to one user.
     */
    static PermissionRequest repoPermission(String name, String user, Action action) {
        return PermissionRequest.create().id(name).displayName(name).resourceType(ResourceType.REPO)
                .serviceId("jfrt@*")
                .customData("{\"repoKeys\":[\"ANY LOCAL\"],\"includePattern\":\"org/**\",\"excludePattern\":\"\"}")
                .actions(PermissionActionsRequest.create().addUserAction(user, action));
    }

    /**
     * A config store kept in memory, as a service hands it to the bootstrap.
     */
    static class MemoryConfigStore implements AccessClientConfigStore {
        final ServiceId serviceId;
        /**
         * Set by the bootstrap and read back by the bootstrap test.
         */
        AccessVersion version;
        Certificate rootCertificate;
        String adminToken;
        /**
         * Counts revokeAdminToken calls.
         */
        int revoked;

        MemoryConfigStore(ServiceId serviceId) {
            this.serviceId = serviceId;
        }

        public void storeAccessClientVersion(AccessVersion version) {
            this.version = version;
        }

        public ServiceId getServiceId() {
            return serviceId;
        }

        /**
         * A fixed node id, since the store belongs to no real node.
         */
        public String getServiceNodeId() {
            return "node-1";
        }

        /**
         * Derived from the stored certificate, so it turns true once the bootstrap stores one.
         */
        public boolean isRootCertificateExists() {
            return rootCertificate != null;
        }

        public Certificate getRootCertificate() {
            return rootCertificate;
        }

        public void storeRootCertificate(Certificate certificate) {
            rootCertificate = certificate;
        }

        public void storeAdminToken(String tokenValue) {
            adminToken = tokenValue;
        }

        /**
         * Clears the stored token and counts the revocation.
         */
        public void revokeAdminToken() {
            adminToken = null;
            revoked++;
        }

        /**
         * There are no bootstrap credentials to discard.
         */
        public void discardBootstrapAdminCredentials() {
        }

        /**
         * Reports no bootstrap credentials, matching the null that getBootstrapAdminCredentials
         * returns.
         */
        public boolean isBootstrapAdminCredentialsExist() {
            return false;
        }

        public String[] getBootstrapAdminCredentials() {
            return null;
        }
    }
}
