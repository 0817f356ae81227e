/*
 * Tests how gRPC failures reach callers of the access client, with forceGrpc enabled on each
 * client. One test starts from an invalid token plus a rejoin supplier: it checks that a 401 is
 * raised and that a later call passes with the supplier's admin token. The other points the gRPC
 * address at a port with no listener. It checks that a unary call, a server-streaming call and a
 * cached project lookup each fail with AccessClientHttpException.
 */
package org.jalrenor.access.grpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jalrenor.access.client.AccessAuthToken;
import org.jalrenor.access.client.AccessClient;
import org.jalrenor.access.client.AccessClientBuilder;
import org.jalrenor.access.client.AccessClientHttpException;
import org.junit.jupiter.api.Test;

import standin.access.AccessServerStandIn;
import standin.access.AccessStandInState;
import standin.grpc.AccessGrpcStandIn;

/**
 * gRPC failures as the client's callers see them.
 */
class AccessGrpcErrorsTest {
    @Test
    void unauthenticatedLeadsToRejoinAndTheNextCallPasses() throws Exception {
        // One state object feeds both servers, so the admin token the supplier returns is valid on
        // the gRPC side.
        AccessStandInState state = new AccessStandInState();
        AtomicInteger rejoins = new AtomicInteger();
        try (AccessServerStandIn rest = new AccessServerStandIn(0, state);
             AccessGrpcStandIn grpc = new AccessGrpcStandIn(state).start(0);
             AccessClient client = AccessClientBuilder.newBuilder().serverUrl(rest.url())
                     .grpcUrl("127.0.0.1:" + grpc.getPort()).forceGrpc(true).create()
                     .useAuth(new AccessAuthToken("not-a-token"), () -> {
                         // Counts each time the client asks for a new token; the supplier answers
                         // with the state's admin token.
                         rejoins.incrementAndGet();
                         return new AccessAuthToken(state.adminToken().value);
                     })) {
            // The first call carries not-a-token and fails with 401.
            AccessClientHttpException e = assertThrows(AccessClientHttpException.class, () -> client.token().exists("x"));
            assertEquals(401, e.getStatusCode());
            // A call that still throws counts as true, so only a successful call that answers
            // false for the unknown id x can end the wait with false.
            assertFalse(AccessGrpcJobsTest.eventually(() -> {
                try {
                    return client.token().exists("x");
                } catch (AccessClientHttpException notYet) {
                    return true;
                }
            }, false));
            // the rejoin runs in the background, so a call made before it ends may ask again
            assertTrue(rejoins.get() >= 1);
        }
    }

    @Test
    void unavailableServerGivesTheClientsException() throws Exception {
        // Binds a free port and closes the socket at once, leaving a port with no listener for the
        // gRPC address.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AccessStandInState state = new AccessStandInState();
        try (AccessServerStandIn rest = new AccessServerStandIn(0, state);
             AccessClient client = AccessClientBuilder.newBuilder().serverUrl(rest.url()).grpcUrl("127.0.0.1:" + closedPort)
                     .forceGrpc(true).socketTimeout(1000).defaultAuth(new AccessAuthToken(state.adminToken().value)).create()) {
            // A unary call to the unreachable server surfaces with status 500.
            assertEquals(500, assertThrows(AccessClientHttpException.class, () -> client.token().exists("x")).getStatusCode());
            // server streams fail while read, still as the client's exception
            assertThrows(AccessClientHttpException.class, () -> client.grpcPermissions().listByUserGroups(List.of("u"), List.of()));
            assertThrows(AccessClientHttpException.class, () -> client.cachedGrpcProject().getProjectEntity("p"));
        }
    }
}
