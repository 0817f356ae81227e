/*
 * Tests the access client's error paths against one AccessServerStandIn shared by every test in
 * the class. It covers local token checks that fail without a server round trip, server fallback
 * for a foreign audience, revocation, 404 answers mapped to empty results, other HTTP errors
 * raised as AccessClientHttpException, and rejoin after a 401. The server and client are created
 * once before all tests and closed after them, so tokens, users and the server's request log carry
 * over from one test to the next. Request-log checks compare strings made of the HTTP method and
 * the path.
 */
package org.jalrenor.access.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.jalrenor.access.client.AccessClientJobsTest.MemoryConfigStore;
import org.jalrenor.access.client.token.TokenRequest;
import org.jalrenor.access.client.token.TokenVerifyResult;
import org.jalrenor.access.common.ServiceId;
import org.jalrenor.access.token.JwtAccessTokenImpl;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.access.AccessServerStandIn;

/**
 * Rules and error paths of the access client: token verification failures, 401 and rejoin, 404 as empty.
 */
class AccessClientRulesTest {
    /**
     * Nothing in this class resets the server's state, so revoked tokens and logged requests from
     * one test stay visible to the others.
     */
    static AccessServerStandIn server;
    static AccessClient client;

    @BeforeAll
    static void start() throws IOException {
        server = new AccessServerStandIn(0);
        // Port 0 lets the server pick a free port. The shared client authenticates with the
        // server's own admin token, which lets it create the users and tokens used below.
        client = AccessClientJobsTest.newClient(server, server.state().adminToken().value);
    }

    @AfterAll
    static void stop() throws IOException {
        client.close();
        server.close();
    }

    /** A token signed under the server's root certificate, as the server would issue it. */
    private static String signed(List<String> audience, long expiry) {
        // The nanoTime suffix keeps token ids distinct across calls. Signing with the server's
        // root key and certificate gives the token the signature the server would produce, so only
        // the audience and expiry arguments vary between callers.
        return JwtAccessTokenImpl.builder().tokenId("rule-" + System.nanoTime()).subject("jfrt@jobs/users/ann")
                .scope(List.of("applied-permissions/user")).audience(audience).expirationTime(expiry)
                .buildAndSign(server.state().rootPrivateKey(), server.state().rootCertificate()).getTokenValue();
    }

    @Test
    void expiredTokenFailsLocallyWithoutAskingTheServer() {
        // Recording the log size first lets the final assertion look only at requests this test
        // makes.
        int before = server.requests().size();
        // The expiry is five seconds in the past and the audience is the wildcard, so expiry is
        // the only check that can fail.
        TokenVerifyResult result = client.token().verify(signed(List.of("*@*"), System.currentTimeMillis() - 5_000));
        assertFalse(result.isSuccessful());
        assertEquals("expired", result.getReason());
        assertFalse(server.requests().subList(before, server.requests().size()).contains("POST /api/v1/auth/verify"));
    }

    @Test
    void wrongAudienceFallsBackToTheServerWhichRefuses() {
        // The audience names the jfxr service type, which local verification does not accept, so
        // verify has to ask the server, and the server refuses with reason "audience".
        String token = client.token().create(TokenRequest.scopes("applied-permissions/user").subject("ann")
                .audience(List.of("jfxr@*")).expiresIn(60L).build()).getTokenValue();
        TokenVerifyResult result = client.token().verify(token);
        assertFalse(result.isSuccessful());
        assertEquals("audience", result.getReason());
        assertTrue(server.requests().contains("POST /api/v1/auth/verify"));
        // an alias of the own service type is accepted locally
        String alias = client.token().create(TokenRequest.scopes("applied-permissions/user").subject("ann")
                .audience(List.of("jf-artifactory@*")).expiresIn(60L).build()).getTokenValue();
        assertTrue(client.token().verify(alias).isSuccessful());
    }

    @Test
    void revokedTokenFailsAndRevokingItAgainIsNotFound() {
        // With noExpiry the later failures can only come from revocation. verifyAdminToken
        // answering true first shows the token was valid before revoke.
        String token = client.token().create(TokenRequest.scopes("applied-permissions/user").subject("ann")
                .noExpiry().build()).getTokenValue();
        assertTrue(client.token().verifyAdminToken(token));
        client.token().revoke(token);

        TokenVerifyResult result = client.token().verify(token);
        assertEquals("revoked", result.getReason());
        assertFalse(client.token().verifyAdminToken(token));
        // Revoking the same value twice throws with the server's 404, whereas revokeById reports
        // an unknown id as false instead of throwing.
        AccessClientHttpException again = assertThrows(AccessClientHttpException.class, () -> client.token().revoke(token));
        assertEquals(404, again.getStatusCode());
        assertFalse(client.token().revokeById("no-such-id"));
    }

    @Test
    void missingEntitiesAreEmptyWhileOtherErrorsThrow() {
        // users, groups, permissions and federation servers are all found through the base client's findByName
        assertTrue(client.users().findUserByUsername("nobody").isEmpty());
        // With no permission data, the last-updated value comes back as 0 instead of an exception.
        assertEquals(0, client.permissions().lastUpdated());

        AccessClientHttpException unauthorized = assertThrows(AccessClientHttpException.class,
                () -> client.useAuth(new AccessAuthToken("bad")).users().findUserByUsername("admin"));
        assertEquals(401, unauthorized.getStatusCode());
        AccessClientHttpException conflict = assertThrows(AccessClientHttpException.class,
                () -> client.users().createUser(org.jalrenor.access.rest.user.UserRequest.create().username("admin")));
        assertEquals(409, conflict.getStatusCode());
        assertEquals("CONFLICT", conflict.getErrorsModel().getErrors().get(0).getCode());
    }

    @Test
    void unauthorizedAnswerTriggersRejoin() throws Exception {
        MemoryConfigStore store = new MemoryConfigStore(new ServiceId("jfrt", "rejoin"));
        AccessClientBootstrap bootstrap = new AccessClientBootstrap(
                AccessClientJobsTest.newClient(server, null), () -> store, () -> server.state().joinKey);
        String firstToken = store.adminToken;
        AccessClient joined = bootstrap.getAccessClient();
        // Revoking the stored token on the server makes the joined client's next call answer 401.
        server.state().revokeByValue(firstToken);
        // rejoins are at least 5 seconds apart, counted from the bootstrap
        Thread.sleep(5_200);

        // The call that meets the 401 still fails. The new token shows up in the store only after
        // that call, so the test polls the store instead of retrying at once.
        AccessClientHttpException e = assertThrows(AccessClientHttpException.class, () -> joined.users().findUsers());
        assertEquals(401, e.getStatusCode());
        // Polls every 50 ms, for at most 10 seconds, until the store holds a non-null token that
        // differs from the first one.
        long deadline = System.currentTimeMillis() + 10_000;
        while ((store.adminToken == null || store.adminToken.equals(firstToken)) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertNotNull(store.adminToken);
        assertNotEquals(firstToken, store.adminToken);
        // Exactly one revocation is recorded in the store for the replaced token.
        assertEquals(1, store.revoked);
        // The client instance handed out before the rejoin now succeeds, so it uses the new token
        // rather than keeping the revoked one, and the bootstrap hands out a working client as
        // well.
        assertFalse(joined.users().findUsers().getUsers().isEmpty());
        assertFalse(bootstrap.getAccessClient().users().findUsers().getUsers().isEmpty());
    }
}
