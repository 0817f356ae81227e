/*
 * Stand-in for the Access server's data: a small working replacement, not the real product.
 * The in-memory state behind AccessServerStandIn (REST) and the gRPC stand-in: users, groups,
 * permissions, tokens, configuration, platform configurations, registry and federation servers,
 * plus the root key pair and certificate that sign the tokens it issues.
 */
package standin.access;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nimbusds.jose.JWSVerifier;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jose.crypto.RSASSAVerifier;
import com.nimbusds.jwt.SignedJWT;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.time.Instant;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.jalrenor.access.token.JwtAccessToken;
import org.jalrenor.access.token.JwtAccessTokenImpl;
import org.jalrenor.access.util.JoinKeyUtils;

public class AccessStandInState {
    /** Platform users: their JSON (with password kept apart) and group membership. */
    public final Map<String, ObjectNode> users = new ConcurrentHashMap<>();
    public final Map<String, String> passwords = new ConcurrentHashMap<>();
    public final Map<String, ObjectNode> groups = new ConcurrentHashMap<>();
    public final Map<String, ObjectNode> permissions = new ConcurrentHashMap<>();
    /** Issued tokens by id; removed when revoked. */
    public final Map<String, IssuedToken> tokens = new ConcurrentHashMap<>();
    /** Refresh token value to the id of the token it refreshes. */
    public final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    public final Set<String> registry = ConcurrentHashMap.newKeySet();
    public final Map<String, ObjectNode> federationServers = new ConcurrentHashMap<>();
    /** Platform configurations by key (JSON text), read over gRPC. */
    public final Map<String, String> platformConfigs = new ConcurrentHashMap<>();

    public final ObjectMapper mapper = new ObjectMapper();
    public final String serviceId = "jfac@" + UUID.randomUUID().toString().replace("-", "");
    public final String serverName = "access-standin";
    /**
     * This version string is fixed. A running Access server reports the version it actually runs.
     */
    public final String version = "7.0.0";
    public volatile String joinKey = "0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef";
    /** The Access configuration as YAML text. */
    public volatile String configurationYaml = "security:\n  password-policy:\n    length: 8\n";
    /** Seconds; tokens living at least this long are revocable (checked on verify). */
    public volatile long tokenRevocableExpiryThreshold = 600;
    /** 0 until a permission is created, replaced, updated or deleted. */
    public volatile long permissionsLastUpdated;

    private final KeyPair rootKeyPair;
    private final X509Certificate rootCertificate;
    /** Users, passwords, groups and permissions as the last backup export copied them; null before one. */
    private ObjectNode backup;

    /** A token issued by the stand-in. */
    public static class IssuedToken {
        public final String id;
        public final String value;
        public final String subject;
        public final String scope;
        public final long issuedAt;
        public final Long expiry;
        public final boolean refreshable;
        public final String refreshToken;

        IssuedToken(String id, String value, String subject, String scope, long issuedAt, Long expiry,
                boolean refreshable, String refreshToken) {
            this.id = id;
            this.value = value;
            this.subject = subject;
            this.scope = scope;
            this.issuedAt = issuedAt;
            this.expiry = expiry;
            this.refreshable = refreshable;
            this.refreshToken = refreshToken;
        }
    }

    /** Answer of a token verification on the server. */
    public static class Verification {
        public final boolean successful;
        public final String reason;
        public final JwtAccessToken token;

        Verification(boolean successful, String reason, JwtAccessToken token) {
            this.successful = successful;
            this.reason = reason;
            this.token = token;
        }
    }

    /**
     * Each instance makes a new RSA key pair and a new self-signed root certificate, held only in
     * memory. A token issued by another instance therefore fails verify with "signature". The real
     * Access server keeps its root key and certificate across restarts.
     */
    public AccessStandInState() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            rootKeyPair = generator.generateKeyPair();
            X500Name name = new X500Name("CN=Access stand-in root");
            Date from = Date.from(Instant.now().minusSeconds(60));
            Date to = Date.from(Instant.now().plusSeconds(10L * 365 * 24 * 3600));
            JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name,
                    BigInteger.valueOf(System.nanoTime()), from, to, name, rootKeyPair.getPublic());
            rootCertificate = new JcaX509CertificateConverter().getCertificate(
                    builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(rootKeyPair.getPrivate())));
        } catch (Exception e) {
            throw new IllegalStateException("Could not create the root certificate", e);
        }
        ObjectNode admin = mapper.createObjectNode().put("username", "admin").put("status", "enabled")
                .put("realm", "internal");
        admin.putObject("custom_data").put("artifactory_admin", "true");
        admin.putArray("groups");
        users.put("admin", admin);
        passwords.put("admin", "password");
    }

    /** A backup export: copies the users (with passwords), groups and permissions. */
    public synchronized void exportBackup() {
        ObjectNode copy = mapper.createObjectNode();
        copy.set("users", mapper.valueToTree(users));
        copy.set("passwords", mapper.valueToTree(passwords));
        copy.set("groups", mapper.valueToTree(groups));
        copy.set("permissions", mapper.valueToTree(permissions));
        backup = copy;
    }

    /** A backup import: puts back what the last export copied; false when nothing was exported. */
    public synchronized boolean importBackup() {
        if (backup == null) {
            return false;
        }
        for (String part : List.of("users", "groups", "permissions")) {
            Map<String, ObjectNode> target = part.equals("users") ? users : part.equals("groups") ? groups : permissions;
            target.clear();
            backup.get(part).fields().forEachRemaining(e -> target.put(e.getKey(), e.getValue().deepCopy()));
        }
        passwords.clear();
        backup.get("passwords").fields().forEachRemaining(e -> passwords.put(e.getKey(), e.getValue().asText()));
        permissionsLastUpdated = System.currentTimeMillis();
        return true;
    }

    public X509Certificate rootCertificate() {
        return rootCertificate;
    }

    public PrivateKey rootPrivateKey() {
        return rootKeyPair.getPrivate();
    }

    /**
     * Issues a signed token (RS256 under the root certificate) and records it.
     *
     * @param expiresInSeconds 0 or less for a token that does not expire
     */
    public synchronized IssuedToken issue(String subject, String scope, long expiresInSeconds, boolean refreshable,
            List<String> audience, String issuer, String extension) {
        long now = System.currentTimeMillis();
        String id = UUID.randomUUID().toString();
        JwtAccessTokenImpl.Builder builder = JwtAccessTokenImpl.builder()
                .tokenId(id)
                .issuer(issuer == null ? serviceId : issuer)
                .subject(subject)
                .scope(Arrays.asList(scope.split(" ")))
                .audience(audience == null || audience.isEmpty() ? List.of("*@*") : audience)
                .issuedAt(now);
        Long expiry = null;
        if (expiresInSeconds > 0) {
            expiry = now + expiresInSeconds * 1000;
            builder.expirationTime(expiry);
        }
        if (extension != null) {
            builder.extension(extension);
        }
        JwtAccessToken token = builder.buildAndSign(rootKeyPair.getPrivate(), rootCertificate);
        String refreshToken = refreshable ? UUID.randomUUID().toString() : null;
        IssuedToken issued = new IssuedToken(id, token.getTokenValue(), subject, scope, now, expiry, refreshable,
                refreshToken);
        tokens.put(id, issued);
        if (refreshToken != null) {
            refreshTokens.put(refreshToken, id);
        }
        return issued;
    }

    /** A non-expiring admin token of the stand-in itself, for callers that need one to start with. */
    public IssuedToken adminToken() {
        return issue(serviceId + "/users/admin", "applied-permissions/admin", 0, false, null, null, null);
    }

    /**
     * Replaces a refreshable token by a new one with the same subject and scope; the old one is revoked.
     *
     * @return null when the refresh token is unknown
     */
    public synchronized IssuedToken refresh(String refreshToken, long expiresInSeconds) {
        String id = refreshTokens.remove(refreshToken);
        IssuedToken old = id == null ? null : tokens.remove(id);
        if (old == null) {
            return null;
        }
        long expiresIn = expiresInSeconds > 0 ? expiresInSeconds
                : old.expiry == null ? 0 : (old.expiry - old.issuedAt) / 1000;
        return issue(old.subject, old.scope, expiresIn, true, null, null, null);
    }

    /** @return true when a token with this value was known and is now revoked */
    public boolean revokeByValue(String tokenValue) {
        return tokens.values().removeIf(t -> t.value.equals(tokenValue));
    }

    public boolean revokeById(String id) {
        return tokens.remove(id) != null;
    }

    /** Revokes the tokens of a user, or only those holding the given scope when scope is not null. */
    public int revokeForUser(String username, String scope) {
        List<String> ids = tokens.values().stream()
                .filter(t -> t.subject.equals(username) || t.subject.endsWith("/users/" + username))
                .filter(t -> scope == null || Arrays.asList(t.scope.split(" ")).contains(scope))
                .map(t -> t.id)
                .collect(Collectors.toList());
        ids.forEach(tokens::remove);
        return ids.size();
    }

    /**
     * Full verification as the server does it: signature under the root key, expiry, not revoked, and (when an
     * audience service id is given) an audience that names it, its type or a wildcard.
     */
    public Verification verify(String tokenValue, String audienceServiceId) {
        JwtAccessToken token;
        try {
            token = JwtAccessTokenImpl.parseTokenValue(tokenValue);
            SignedJWT jwt = SignedJWT.parse(tokenValue);
            if (!jwt.verify(new RSASSAVerifier((RSAPublicKey) rootKeyPair.getPublic()))) {
                return new Verification(false, "signature", token);
            }
        } catch (Exception e) {
            return new Verification(false, "parse", null);
        }
        if (token.getExpirationTime() != null && token.getExpirationTime() < System.currentTimeMillis()) {
            return new Verification(false, "expired", token);
        }
        if (!tokens.containsKey(token.getTokenId())) {
            return new Verification(false, "revoked", token);
        }
        if (audienceServiceId != null && !audienceMatches(token.getAudience(), audienceServiceId)) {
            return new Verification(false, "audience", token);
        }
        return new Verification(true, null, token);
    }

    private static boolean audienceMatches(List<String> audience, String serviceId) {
        String type = serviceId.contains("@") ? serviceId.substring(0, serviceId.indexOf('@')) : serviceId;
        return audience.stream().anyMatch(a -> a.equals("*") || a.equals("*@*") || a.equals(serviceId)
                || a.equals(type + "@*"));
    }

    /**
     * Checks a join token (HS256 signed with the join key) and, when valid, registers the service and issues its
     * admin token.
     *
     * @return the admin token value, or null when the join token is not signed by the join key
     */
    public String join(String joinToken) {
        try {
            SignedJWT jwt = SignedJWT.parse(joinToken.trim());
            JWSVerifier verifier = new MACVerifier(JoinKeyUtils.getSigningKey(joinKey));
            if (!JoinKeyUtils.getKeyId(joinKey).equals(jwt.getHeader().getKeyID()) || !jwt.verify(verifier)) {
                return null;
            }
            String serviceIdClaim = jwt.getJWTClaimsSet().getStringClaim("service_id");
            if (serviceIdClaim == null) {
                return null;
            }
            registry.add(serviceIdClaim);
            return issue(serviceIdClaim, serviceIdClaim + ":admin", 0, false, null, null, null).value;
        } catch (Exception e) {
            return null;
        }
    }

    /** @return the user JSON with its groups (names, or group objects when expandGroups) */
    public ObjectNode userView(String username, boolean expandGroups) {
        ObjectNode user = users.get(username);
        if (user == null) {
            return null;
        }
        ObjectNode view = user.deepCopy();
        if (expandGroups) {
            ArrayNode expanded = view.putArray("groups");
            user.withArray("groups").forEach(g -> {
                ObjectNode group = groups.get(g.asText());
                if (group != null) {
                    expanded.add(group);
                }
            });
        }
        return view;
    }

    public Set<String> groupMembers(String groupName) {
        return users.entrySet().stream()
                .filter(e -> contains(e.getValue().withArray("groups"), groupName))
                .map(Map.Entry::getKey)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    public void setGroups(String username, Collection<String> groupNames) {
        ObjectNode user = users.get(username);
        if (user != null) {
            ArrayNode array = user.putArray("groups");
            new LinkedHashSet<>(groupNames).forEach(array::add);
        }
    }

    static boolean contains(ArrayNode array, String value) {
        for (JsonNode node : array) {
            if (node.asText().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Permissions naming any of the users or groups in their actions. */
    public List<ObjectNode> permissionsOf(Collection<String> userNames, Collection<String> groupNames) {
        return permissions.values().stream()
                .filter(p -> userNames.stream().anyMatch(u -> p.path("actions").path("users").has(u))
                        || groupNames.stream().anyMatch(g -> p.path("actions").path("groups").has(g)))
                .collect(Collectors.toList());
    }

    public Map<String, Object> sharedConfiguration() {
        Map<String, Object> shared = new LinkedHashMap<>();
        shared.put("token_revocable_expiry_threshold", tokenRevocableExpiryThreshold);
        return shared;
    }
}
