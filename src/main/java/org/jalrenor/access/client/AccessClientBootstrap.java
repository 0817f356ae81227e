/*
 * Connects this service to the access cluster and keeps it connected. The constructor validates
 * the config store and join key, then waits for the server, saves the root certificate, and joins
 * with a JWT signed by the join key; the token it gets back becomes the client's credentials. It
 * then registers with the router if router data was given. The client is rebuilt with `rejoin` as
 * a callback, which repeats the same sequence under a static lock and is throttled by a shared
 * timestamp. The `accessClient` field is reassigned each time credentials change, so callers
 * should read it through `getAccessClient()` rather than keep an old reference.
 */
package org.jalrenor.access.client;

import com.nimbusds.jose.JWSAlgorithm;

import io.vavr.control.Try;

import java.security.cert.Certificate;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.jalrenor.access.client.confstore.AccessClientConfigStore;
import org.jalrenor.access.client.model.ErrorsModel;
import org.jalrenor.access.client.model.MessageModel;
import org.jalrenor.access.token.JoinCustomClaims;
import org.jalrenor.access.router.registration.RouterRegistrationData;
import org.jalrenor.access.token.JwtAccessToken;
import org.jalrenor.access.token.JwtAccessTokenImpl;
import org.jalrenor.access.util.JoinKeyUtils;
import org.jalrenor.access.version.AccessVersion;
import org.jalrenor.common.ArgUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bootstraps the access client: joins the cluster with the join key and stores the resulting service admin token.
 */
public class AccessClientBootstrap {

    private static final Logger log = LoggerFactory.getLogger(AccessClientBootstrap.class);

    /**
     * Static, so rejoins are serialized across every instance in the JVM, not just within one
     * bootstrap.
     */
    private static final Object rejoinLock = new Object();

    /**
     * Thirty years of 365 days in seconds: 10,950 days × 86,400 = 946,080,000.
     */
    public static final long SERVICE_ADMIN_TOKEN_EXPIRY = TimeUnit.SECONDS.convert(30 * 365L, TimeUnit.DAYS);
    private static final int CLIENT_REJOIN_ATTEMPT_INTERVAL_SECS = 5;

    /**
     * Epoch millis of the last rejoin attempt or construction. It is volatile because
     * `shouldIgnoreRejoinAttempt` reads it outside `rejoinLock`.
     */
    private volatile long lastClientRejoinAttempt;

    private AccessClient accessClient;
    private Supplier<AccessClientConfigStore> configStoreSupplier;
    private Supplier<RouterRegistrationData> routerRegistrationDataSupplier;
    /**
     * Holds the data that was actually registered, so unregister targets that registration even if
     * the supplier now yields different data.
     */
    private RouterRegistrationData routerRegistrationDataHolder; // do not use RouterRegistrationData supplier for unregister
    private Supplier<String> joinKeySupplier;
    private boolean isRejoinEnabled;

    /**
     * Order matters: the store is checked and stamped with the current version, the ids and join
     * key are validated, and only then are network calls made. Rejoin is switched on last, so
     * `rejoin` does nothing while the initial join is still running.
     */
    public AccessClientBootstrap(@Nonnull AccessClient accessClient, @Nonnull Supplier<AccessClientConfigStore> configStoreSupplier, @Nonnull Supplier<String> joinKeySupplier) {
        this.configStoreSupplier = Objects.requireNonNull(configStoreSupplier, "Access client config store provider is required");
        ArgUtils.requireNonNull(configStoreSupplier.get(), "Access client config store cannot be null");

        this.configStoreSupplier.get().storeAccessClientVersion(AccessVersion.current());

        ArgUtils.requireNonNull(configStoreSupplier.get().getServiceId(), "service id can't be null");
        ArgUtils.requireNonBlank(configStoreSupplier.get().getServiceNodeId(), "node id can't be null");
        this.joinKeySupplier = joinKeySupplier;
        ArgUtils.requireNonBlank(joinKeySupplier.get(), "join key can't be null");
        this.accessClient = accessClient;
        // Starting the throttle clock at construction means any rejoin requested in the first 5
        // seconds is ignored.
        lastClientRejoinAttempt = DateTime.now().getMillis();
        waitForServer();
        fetchAndSaveAccessRootCertificate();
        bootstrapServiceFromJoinKey(configStoreSupplier.get(), accessClient, joinKeySupplier.get());
        isRejoinEnabled = true;
    }

    public AccessClientBootstrap(
            @Nonnull AccessClient accessClient,
            @Nonnull Supplier<AccessClientConfigStore> configStoreSupplier,
            @Nonnull Supplier<String> joinKeySupplier,
            @Nonnull Supplier<RouterRegistrationData> routerRegistrationDataSupplier
    ) {
        // The full join finishes before router registration, so registration uses the client that
        // holds the new admin token.
        this(accessClient, configStoreSupplier, joinKeySupplier);
        this.routerRegistrationDataSupplier = routerRegistrationDataSupplier;
        routerRegistrationDataHolder = routerRegistrationDataSupplier.get();
        ArgUtils.requireNonNull(routerRegistrationDataSupplier.get(), "router registration data can't be null");
        getAccessClient().router().registerService(routerRegistrationDataSupplier.get());
    }

    public void setRejoinEnabled(boolean isRejoinEnabled) {
        log.debug("Access client rejoin enabled: {}", isRejoinEnabled);
        this.isRejoinEnabled = isRejoinEnabled;
    }

    private void waitForServer() {
        // `useAuth` returns a client that is kept as the field, so the startup check and later
        // calls begin without credentials.
        accessClient = accessClient.useAuth(null); // clear any credentials on this client
        new AccessServerStartupValidator(accessClient).waitForServer();
    }

    private void bootstrapServiceFromJoinKey(
            @Nonnull AccessClientConfigStore configStore,
            @Nonnull AccessClient accessClient,
            @Nonnull String joinKey) {
        log.info("Cluster join: Executing join on '{}'", accessClient.getAccessServerUrl());

        String jwtStr = buildJoinToken(configStore, configStore.getServiceNodeId(), joinKey);

        log.trace("Cluster join: Calling /api/v1/registry/join with jwt str to request token");
        // An `AccessClientException` is logged before `get()` rethrows it; other failures are
        // rethrown unlogged. On success the "token" text field of the response body becomes the
        // new credentials.
        Try.of(() -> accessClient.registry().join(jwtStr))
                .onFailure(AccessClientException.class, e -> logJoinError(accessClient.getAccessServerUrl(), e))
                .map(body -> body.get("token").textValue())
                .onSuccess(token -> {
                    storeServiceAdminTokenAndUpdateClient(token, "join");
                    log.info("Cluster join: Successfully joined the cluster");
                })
                .get();
    }

    private void logJoinError(String accessServerUrl, AccessClientException e) {
        // Only HTTP errors get a detailed message; any other `AccessClientException` is reported
        // as a failure to reach the local router.
        String errorMessage = e instanceof AccessClientHttpException ?
                buildHttpErrorMessage((AccessClientHttpException) e) :
                "Error while trying to connect to local router at address: " + accessServerUrl;
        log.error("Cluster join: Failed joining the cluster; {}", errorMessage);
    }

    private String buildHttpErrorMessage(AccessClientHttpException e) {
        // Picks the first that applies: the joined error-model entries, then a fixed Bad Gateway
        // message for status 502, then the cause's message, then "". For example, errors [("Bad
        // key", "expired"), ("Retry", " ")] give "Bad key; expired, \nRetry".
        return Optional.ofNullable(e.getErrorsModel())
                .map(ErrorsModel::getErrors)
                .filter(CollectionUtils::isNotEmpty)
                .map(this::aggregateErrors)
                .orElseGet(() -> e.getStatusCode() == 502 ?
                        "Error while trying to connect to service registry (Bad Gateway). " +
                                "Please review router request log for additional information." :
                        Optional.ofNullable(e.getCause())
                                .map(Throwable::getMessage)
                                .orElse("")
                );
    }

    private String aggregateErrors(List<MessageModel> errors) {
        return errors.stream()
                .map(this::buildErrorMessage)
                .collect(Collectors.joining(", \n"));
    }

    /**
     * Blank parts are dropped, so an entry with neither message nor detail contributes an empty
     * string.
     */
    private String buildErrorMessage(MessageModel error) {
        return Stream.of(error.getMessage(), error.getDetail())
                .filter(StringUtils::isNotBlank)
                .collect(Collectors.joining("; "));
    }

    /**
     * Both the HS256 signing key and the key id come from the join key. The server can then find
     * the key and check the signature, and the node and service ids go in as custom claims. Any
     * failure, including signing, surfaces as an `IllegalStateException`.
     */
    private String buildJoinToken(AccessClientConfigStore configStore, String nodeId, String joinKey) {
        log.trace("Cluster join: Making jwt, signing with joinKey");

        try {
            byte[] paddedJoinKey = JoinKeyUtils.getSigningKey(joinKey);
            SecretKey secretKey = new SecretKeySpec(paddedJoinKey, JWSAlgorithm.HS256.getName());
            String secretKeyId = JoinKeyUtils.getKeyId(joinKey);
            // Epoch milliseconds, passed as the issued-at value.
            long now = new Date().getTime();

            JwtAccessToken accessToken = JwtAccessTokenImpl.builder()
                    .issuer("access-client-bootstrap")
                    .issuedAt(now)
                    .customClaim(JoinCustomClaims.nodeId.getClaimName(), nodeId)
                    .customClaim(JoinCustomClaims.serviceId.getClaimName(), configStore.getServiceId().getFormattedName())
                    .buildAndSign(secretKey, secretKeyId);

            return accessToken.getTokenValue();
        } catch (Exception e) {
            throw new IllegalStateException("Could not build JWT with join key", e);
        }
    }

    public AccessClient getAccessClient() {
        return accessClient;
    }

    /**
     * The certificate is fetched without credentials. It is stored only when none is saved yet or
     * the saved one differs, but it is always pushed into the client. Any failure aborts with an
     * `IllegalStateException`.
     */
    private void fetchAndSaveAccessRootCertificate() {
        try {
            AccessClientConfigStore configStore = configStoreSupplier.get();
            Certificate rootCert = accessClient.useAuth(null).cert().getRootCertificate();

            if (configStore.isRootCertificateExists()) {
                Certificate storedRootCert = configStore.getRootCertificate();
                if (!storedRootCert.equals(rootCert)) {
                    log.info("*** Detected root certificate changed ***");
                    configStore.storeRootCertificate(rootCert);
                }
            } else {
                configStore.storeRootCertificate(rootCert);
            }
            accessClient.updateRootCertificate(rootCert);
        } catch (Exception e) {
            throw new IllegalStateException("Failed to fetch and save root certificate from the access server.", e);
        }
    }

    /**
     * Saves the token, then drops the bootstrap credentials, so `getAdminCredentials` falls back
     * to its defaults afterwards. The client is rebuilt around the token with `rejoin` passed as
     * its second argument.
     */
    protected void storeServiceAdminTokenAndUpdateClient(String tokenValue, String source) {
        log.debug("Replacing credentials in accessClient with token from '{}'", source);

        AccessClientConfigStore configStore = configStoreSupplier.get();
        configStore.storeAdminToken(tokenValue);
        configStore.discardBootstrapAdminCredentials();

        accessClient = accessClient.useAuth(new AccessAuthToken(tokenValue), this::rejoin);
    }

    /**
     * Double-checked throttling: callers that queued on the lock while a rejoin ran see the fresh
     * timestamp and just return the current auth. The steps run in order: revoke the old token,
     * unregister the held router data, refresh the certificate, and join without credentials. The
     * service id is then updated and the router data from the supplier is registered. Failures are
     * logged and swallowed.
     */
    private AccessAuth rejoin() {
        if (shouldIgnoreRejoinAttempt()) {
            return accessClient.getAuth();
        }

        synchronized (rejoinLock) {
            boolean isRouterEnabled = routerRegistrationDataSupplier != null;
            try {
                log.trace("Cluster join: performing rejoin");
                if (shouldIgnoreRejoinAttempt()) {
                    return accessClient.getAuth();
                }
                // Revoke the current admin token before rejoining.
                configStoreSupplier.get().revokeAdminToken();
                if (isRouterEnabled) {
                    log.info("Cluster join: router unregister: {}", routerRegistrationDataHolder.getServiceId().getFormattedName());
                    accessClient.router().unregisterService(routerRegistrationDataHolder);
                }
                fetchAndSaveAccessRootCertificate();
                bootstrapServiceFromJoinKey(configStoreSupplier.get(), accessClient.useAuth(null), joinKeySupplier.get());
                accessClient.updateServiceId(configStoreSupplier.get().getServiceId());
                if (isRouterEnabled) {
                    RouterRegistrationData routerRegistrationData = routerRegistrationDataSupplier.get();
                    log.info("Cluster join: router register: {}", routerRegistrationData.getServiceId().getFormattedName());
                    accessClient.router().registerService(routerRegistrationData);
                    routerRegistrationDataHolder = routerRegistrationData;
                }
            } catch (Exception e) {
                log.error("Cluster join: failed to perform access client rejoin: {}. Consider performing a system restart in order to resolve this issue.", e.getMessage());
                log.debug("Cluster join: failed to perform access client rejoin", e);
            } finally {
                // Set even on failure, so a failing rejoin is retried at most once every 5
                // seconds.
                lastClientRejoinAttempt = DateTime.now().getMillis();
            }
            // After a successful join this is the new token's auth, because
            // `storeServiceAdminTokenAndUpdateClient` replaced `accessClient`.
            return accessClient.getAuth();
        }
    }

    private boolean shouldIgnoreRejoinAttempt() {
        // Strict comparison: with the last attempt at 6.000 s, a call at 11.000 s gives 6.000 <
        // 6.000, which is false and is ignored; a call at 11.001 s proceeds.
        boolean isRejoinIntervalReached = lastClientRejoinAttempt < DateTime.now().minusSeconds(CLIENT_REJOIN_ATTEMPT_INTERVAL_SECS).getMillis();
        return !isRejoinEnabled || !isRejoinIntervalReached;
    }

    /**
     * Uses the stored bootstrap pair (index 0 is the username, index 1 the password) when present;
     * otherwise it warns and returns fixed defaults.
     */
    public Pair<String, String> getAdminCredentials() {
        String username;
        String pass;

        AccessClientConfigStore configStore = configStoreSupplier.get();
        if (configStore.isBootstrapAdminCredentialsExist()) {
            String[] bootstrapCreds = configStore.getBootstrapAdminCredentials();
            username = bootstrapCreds[0];
            pass = bootstrapCreds[1];
        } else {
            log.warn("Access admin credentials not found, using default admin credentials.");
            username = "admin";
            pass = "password";
        }
        return Pair.of(username, pass);
    }
}
