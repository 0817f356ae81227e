/*
 * Stand-in for the Access server's REST API: a small working replacement, not the real product.
 * A loopback HTTP server answering the routes the access client (org.jalrenor.access.client) calls,
 * over the in-memory AccessStandInState (shared with the gRPC stand-in). Tokens are real RS256 JWTs
 * signed under the root certificate served at /api/v1/cert/root. Start it by hand with
 *   java -cp <classpath> standin.access.AccessServerStandIn [port]
 * Calls other than ping, root certificate, join, login/authenticate, verify and system info need
 * "Authorization: Bearer <token>" with a valid token; any call with an invalid token gets 401.
 */
package standin.access;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jalrenor.access.client.system.SystemClientImpl;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the Access REST routes on a loopback HttpServer whose handlers read and change the given
 * AccessStandInState directly, so a change made through one route, or through anything else
 * sharing that state, shows in the next answer. Each exchange is parsed into a Call (decoded path
 * parts after the context, query values by name, the whole body) and recorded in requests. Except
 * for GET system/info, it is then checked by authorize and dispatched by route, on the path part
 * after /api/v1, to one handler per area. A handler returns the answer body, with null giving 204;
 * it throws Reply for any other status, and any other exception becomes a 400 carrying an errors
 * array. send writes byte arrays as octet-stream, strings as plain text and everything else as
 * JSON through the state's mapper, and sends no body to HEAD; the server starts in the constructor
 * and runs until close.
 */
public class AccessServerStandIn implements Closeable {
    /** Context path, like Access behind the router. */
    public static final String CONTEXT = "/access";
    private static final String API = "/api/v1/";
    private static final PropertyNamingStrategies.NamingBase SNAKE_CASE = new PropertyNamingStrategies.SnakeCaseStrategy();

    private final AccessStandInState state;
    private final ObjectMapper mapper;
    private final ObjectMapper yaml = new ObjectMapper(new YAMLFactory());
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(8);
    private final HttpServer server;

    public AccessServerStandIn(int port) throws IOException {
        this(port, new AccessStandInState());
    }

    /**
     * @param port  the loopback port, 0 for a free one
     * @param state the data to serve (may be shared with the gRPC stand-in)
     */
    public AccessServerStandIn(int port, AccessStandInState state) throws IOException {
        this.state = state;
        this.mapper = state.mapper;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(CONTEXT, this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        AccessServerStandIn standIn = new AccessServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8040);
        System.out.println("Access server stand-in listening on " + standIn.url());
        System.out.println("Join key: " + standIn.state().joinKey);
        System.out.println("Admin token: " + standIn.state().adminToken().value);
    }

    /** @return the server URL to give the client builder, e.g. http://127.0.0.1:8040/access */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + CONTEXT;
    }

    public AccessStandInState state() {
        return state;
    }

    /** @return "METHOD path" of every request received, in order */
    public List<String> requests() {
        return requests;
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    private static final class Call {
        final HttpExchange exchange;
        final String method;
        final List<String> path;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final byte[] body;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            String raw = exchange.getRequestURI().getRawPath().substring(CONTEXT.length());
            this.path = new ArrayList<>();
            for (String part : raw.split("/")) {
                if (!part.isEmpty()) {
                    path.add(URLDecoder.decode(part, StandardCharsets.UTF_8));
                }
            }
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
                }
            }
            this.body = exchange.getRequestBody().readAllBytes();
        }

        String q(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** @return path part i (after /api/v1), or null */
        String p(int i) {
            return path.size() > i + 2 ? path.get(i + 2) : null;
        }

        int size() {
            return path.size() - 2;
        }

        boolean is(String method, int size, String... prefix) {
            if (!this.method.equals(method) || size() != size) {
                return false;
            }
            for (int i = 0; i < prefix.length; i++) {
                if (prefix[i] != null && !prefix[i].equals(p(i))) {
                    return false;
                }
            }
            return true;
        }
    }

    /** An answer other than 200 with the given body. */
    private static final class Reply extends RuntimeException {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange);
            requests.add(call.method + " " + exchange.getRequestURI().getPath().substring(CONTEXT.length()));
            Object result;
            try {
                result = route(call);
            } catch (Reply reply) {
                send(exchange, reply.status, reply.body);
                return;
            } catch (Exception e) {
                send(exchange, 400, errors("BAD_REQUEST", String.valueOf(e.getMessage())));
                return;
            }
            send(exchange, result == null ? 204 : 200, result);
        } finally {
            exchange.close();
        }
    }

    private void send(HttpExchange exchange, int status, Object body) throws IOException {
        exchange.getResponseHeaders().add("Server", "Access/" + state.version);
        byte[] bytes;
        if (body == null || "HEAD".equals(exchange.getRequestMethod())) {
            bytes = new byte[0];
        } else if (body instanceof byte[]) {
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            bytes = (byte[]) body;
        } else if (body instanceof String) {
            exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
            bytes = ((String) body).getBytes(StandardCharsets.UTF_8);
        } else {
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            bytes = mapper.writeValueAsBytes(body);
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private ObjectNode errors(String code, String message) {
        ObjectNode errors = mapper.createObjectNode();
        errors.putArray("errors").addObject().put("code", code).put("message", message);
        return errors;
    }

    private Reply fail(int status, String code, String message) {
        return new Reply(status, errors(code, message));
    }

    private Reply notFound(String what) {
        return fail(404, "NOT_FOUND", what + " not found");
    }

    /** 401 for an invalid token; also for a missing token when required. */
    private void authorize(Call call, boolean required) {
        String header = call.exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null) {
            if (required) {
                throw fail(401, "UNAUTHORIZED", "Authentication is required");
            }
            return;
        }
        String token = header.startsWith("Bearer ") ? header.substring(7).trim() : header;
        if (!state.verify(token, null).successful) {
            throw fail(401, "UNAUTHORIZED", "Bad credentials");
        }
    }

    private Object route(Call c) throws Exception {
        if (c.method.equals("GET") && c.path.equals(List.of("system", "info"))) {
            ObjectNode info = mapper.createObjectNode();
            info.putObject("version").put("name", state.version);
            return info;
        }
        if (c.size() < 1 || !"api".equals(c.path.get(0)) || !"v1".equals(c.path.get(1))) {
            throw notFound("Resource");
        }
        String area = c.p(0);
        boolean open = c.is("GET", 2, "system", "ping")
                || c.is("GET", 2, "cert", "root") || c.is("POST", 2, "registry", "join")
                || "auth".equals(area) && !"mfa".equals(c.p(1));
        authorize(c, !open);
        switch (area) {
            case "system":
                return system(c);
            case "cert":
                return Base64.getEncoder().encodeToString(state.rootCertificate().getEncoded());
            case "registry":
                return registry(c);
            case "auth":
                return auth(c);
            case "oauth":
                return tokens(c);
            case "users":
                return users(c);
            case "groups":
                return groups(c);
            case "permissions":
                return permissions(c);
            case "config":
                return config(c);
            case "topology":
                return topology();
            case "import":
                return importEntities(c);
            default:
                throw notFound("Resource");
        }
    }

    private Object system(Call c) throws IOException {
        if (c.is("GET", 2, "system", "ping")) {
            return "OK";
        }
        if (c.is("GET", 2, "system", "server_name")) {
            return state.serverName;
        }
        if (c.is("GET", 2, "system", "service_id")) {
            return state.serviceId;
        }
        if (c.is("GET", 2, "system", "service")) {
            return mapper.createObjectNode().put("service_id", state.serviceId).put("node_id", "standin-node")
                    .put("version", state.version);
        }
        if (c.is("POST", 3, "system", "backup", "export")) {
            state.exportBackup();
            return null;
        }
        if (c.is("POST", 3, "system", "backup", "import")) {
            if (!state.importBackup()) {
                throw fail(400, "BAD_REQUEST", "No backup to import");
            }
            return null;
        }
        if (c.is("POST", 3, "system", "support", "bundle")) {
            String node = c.exchange.getRequestHeaders().getFirst(SystemClientImpl.X_ARTIFACTORY_NODE_ID);
            String service = c.exchange.getRequestHeaders().getFirst(SystemClientImpl.X_SERVICE_ID);
            return ("support bundle of " + service + " for node " + node + ": " + c.text())
                    .getBytes(StandardCharsets.UTF_8);
        }
        if ("federation".equals(c.p(1))) {
            return federation(c);
        }
        throw notFound("Resource");
    }

    private Object federation(Call c) throws IOException {
        String name = c.p(2);
        if (c.is("GET", 2)) {
            ObjectNode list = mapper.createObjectNode();
            list.putArray("targets").addAll(state.federationServers.values());
            return list;
        }
        if (c.is("POST", 3, "system", "federation", "validate_server")) {
            JsonNode body = mapper.readTree(c.body);
            if (!body.path("url").asText().startsWith("http")) {
                throw fail(400, "BAD_REQUEST", "Invalid url");
            }
            return null;
        }
        if (c.is("POST", 2)) {
            ObjectNode server = (ObjectNode) mapper.readTree(c.body);
            state.federationServers.put(server.path("name").asText(), server);
            return server;
        }
        ObjectNode server = state.federationServers.get(name);
        if (server == null) {
            throw notFound("Federation server");
        }
        if (c.is("GET", 3)) {
            return server;
        }
        if (c.is("PATCH", 3)) {
            merge(server, mapper.readTree(c.body));
            return server;
        }
        if (c.is("DELETE", 3)) {
            state.federationServers.remove(name);
            return null;
        }
        if (c.is("PUT", 4, "system", "federation", null, "full_broadcast")) {
            server.put("last_full_sync", Instant.now().toString());
            return null;
        }
        throw notFound("Resource");
    }

    private Object registry(Call c) throws IOException {
        if (c.is("POST", 2, "registry", "join")) {
            String token = state.join(c.text());
            if (token == null) {
                throw fail(401, "UNAUTHORIZED", "Join token is not signed by the join key");
            }
            return mapper.createObjectNode().put("token", token);
        }
        if (c.is("POST", 1)) {
            state.registry.add(mapper.readTree(c.body).path("service_id").asText());
            return null;
        }
        if (c.is("PUT", 1)) {
            state.registry.clear();
            mapper.readTree(c.body).path("service_ids").forEach(id -> state.registry.add(id.asText()));
            return null;
        }
        if (c.is("DELETE", 2)) {
            if (!state.registry.remove(c.p(1))) {
                throw notFound("Service");
            }
            return null;
        }
        throw notFound("Resource");
    }

    private Object auth(Call c) throws IOException {
        if (c.is("POST", 2, "auth", "login") || c.is("POST", 2, "auth", "authenticate")) {
            JsonNode login = mapper.readTree(c.body);
            String username = login.path("username").asText();
            String password = state.passwords.get(username);
            ObjectNode user = state.users.get(username);
            if (password == null || !password.equals(login.path("password").asText())
                    || !"enabled".equals(user.path("status").asText("enabled"))) {
                throw fail(401, "UNAUTHORIZED", "Bad credentials");
            }
            if (c.p(1).equals("login")) {
                user.put("last_login_time", Instant.now().toString());
            }
            return state.userView(username, true);
        }
        if (c.is("POST", 2, "auth", "verify")) {
            AccessStandInState.Verification result = state.verify(c.text().trim(), c.q("audience_service_id"));
            ObjectNode answer = mapper.createObjectNode()
                    .put("accessToken", result.token == null ? null : c.text().trim())
                    .put("successful", result.successful);
            answer.put("reason", result.reason);
            return answer;
        }
        if (c.is("DELETE", 4, "auth", "mfa", null, "status")) {
            ObjectNode user = state.users.get(c.p(2));
            if (user == null) {
                throw notFound("User");
            }
            user.put("mfa_status", "none");
            return null;
        }
        throw notFound("Resource");
    }

    private Object tokens(Call c) throws IOException {
        if (c.is("POST", 2, "oauth", "token")) {
            JsonNode request = mapper.readTree(c.body);
            long expiresIn = request.path("expires_in").asLong(0);
            AccessStandInState.IssuedToken token;
            if ("refresh_token".equals(request.path("grant_type").asText())) {
                token = state.refresh(request.path("refresh_token").asText(), expiresIn);
                if (token == null) {
                    throw fail(400, "BAD_REQUEST", "Unknown refresh token");
                }
            } else {
                String username = request.path("username").asText(null);
                String subject = username == null ? state.serviceId + "/users/admin"
                        : username.contains("@") ? username : state.serviceId + "/users/" + username;
                String audience = request.path("audience").asText(null);
                token = state.issue(subject, request.path("scope").asText("applied-permissions/user"), expiresIn,
                        request.path("refreshable").asBoolean(false),
                        audience == null ? null : Arrays.asList(audience.split(" ")),
                        request.path("issuer").asText(null), request.path("extension").asText(null));
            }
            ObjectNode answer = mapper.createObjectNode().put("access_token", token.value)
                    .put("token_type", "Bearer").put("scope", token.scope);
            if (token.refreshToken != null) {
                answer.put("refresh_token", token.refreshToken);
            }
            if (token.expiry != null) {
                answer.put("expires_in", (token.expiry - token.issuedAt) / 1000);
            }
            return answer;
        }
        if (c.is("POST", 3, "oauth", "token", "revoke")) {
            String value = mapper.readTree(c.body).path("token").asText("");
            if (value.isBlank()) {
                return mapper.createObjectNode().put("code", "BAD_REQUEST").put("message", "Token is required");
            }
            return state.revokeByValue(value)
                    ? mapper.createObjectNode().put("code", "OK").put("message", "Token revoked")
                    : mapper.createObjectNode().put("code", "NOT_FOUND").put("message", "Token not found");
        }
        if (c.is("GET", 2, "oauth", "token")) {
            return tokenList(null);
        }
        if (c.is("GET", 4, "oauth", "token", "subject")) {
            return tokenList(c.p(3));
        }
        if (c.is("HEAD", 3, "oauth", "token") || c.is("DELETE", 3, "oauth", "token")) {
            boolean known = c.method.equals("HEAD") ? state.tokens.containsKey(c.p(2)) : state.revokeById(c.p(2));
            if (!known) {
                throw notFound("Token");
            }
            return null;
        }
        if (c.is("DELETE", 4, "oauth", "token", "username") || c.is("DELETE", 5, "oauth", "token", "username")) {
            state.revokeForUser(c.p(3), c.p(4));
            return null;
        }
        throw notFound("Resource");
    }

    private ObjectNode tokenList(String subject) {
        ObjectNode list = mapper.createObjectNode();
        ArrayNode tokens = list.putArray("tokens");
        state.tokens.values().stream().filter(t -> subject == null || t.subject.equals(subject)).forEach(t -> {
            ObjectNode info = tokens.addObject().put("token_id", t.id).put("issuer", state.serviceId)
                    .put("subject", t.subject).put("issued_at", t.issuedAt).put("refreshable", t.refreshable);
            if (t.expiry != null) {
                info.put("expiry", t.expiry);
            }
        });
        return list;
    }

    private Object users(Call c) throws IOException {
        String name = c.p(1);
        if (c.is("GET", 1)) {
            ObjectNode list = mapper.createObjectNode();
            ArrayNode users = list.putArray("users");
            for (String username : state.users.keySet()) {
                ObjectNode user = state.users.get(username);
                if (matches(user, c)) {
                    users.add(state.userView(username, false));
                }
            }
            return list;
        }
        if (c.is("POST", 1)) {
            JsonNode request = mapper.readTree(c.body);
            String username = request.path("username").asText();
            if (state.users.containsKey(username)) {
                throw fail(409, "CONFLICT", "User " + username + " already exists");
            }
            putUser(username, mapper.createObjectNode(), request);
            return state.userView(username, false);
        }
        if (c.is("PUT", 3, "users", "last_login")) {
            ObjectNode user = existingUser(c.p(2));
            JsonNode login = mapper.readTree(c.body);
            user.set("last_login_time", login.path("last_login_time"));
            user.set("last_login_ip", login.path("last_login_ip"));
            return null;
        }
        ObjectNode user = existingUser(name);
        switch (c.method) {
            case "GET":
                return state.userView(name, "groups".equals(c.q("expand")));
            case "DELETE":
                state.users.remove(name);
                state.passwords.remove(name);
                return null;
            case "PUT":
                putUser(name, mapper.createObjectNode().put("created", user.path("created").asText()),
                        mapper.readTree(c.body));
                return state.userView(name, false);
            case "PATCH":
                putUser(name, user, mapper.readTree(c.body));
                return state.userView(name, false);
            default:
                throw notFound("Resource");
        }
    }

    private ObjectNode existingUser(String name) {
        ObjectNode user = name == null ? null : state.users.get(name);
        if (user == null) {
            throw notFound("User " + name);
        }
        return user;
    }

    /** Applies a user request (all fields or a JSON merge) onto the stored user. */
    private void putUser(String username, ObjectNode user, JsonNode request) {
        String now = Instant.now().toString();
        if (!user.has("created")) {
            user.put("created", now);
        }
        user.put("username", username).put("modified", now);
        if (!user.has("status")) {
            user.put("status", "enabled");
        }
        if (!user.has("mfa_status")) {
            user.put("mfa_status", "none");
        }
        if (!user.has("groups")) {
            user.putArray("groups");
        }
        for (Iterator<Map.Entry<String, JsonNode>> it = request.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> field = it.next();
            switch (field.getKey()) {
                case "username":
                    break;
                case "password":
                    if (!field.getValue().isNull()) {
                        state.passwords.put(username, field.getValue().asText());
                        user.put("password_last_modified", System.currentTimeMillis());
                    }
                    break;
                case "custom_data":
                    ObjectNode data = user.withObject("/custom_data");
                    field.getValue().fields().forEachRemaining(d -> {
                        JsonNode value = d.getValue().isObject() ? d.getValue().path("value") : d.getValue();
                        if (value.isNull() || value.isMissingNode()) {
                            data.remove(d.getKey());
                        } else {
                            data.put(d.getKey(), value.asText());
                        }
                    });
                    break;
                case "groups":
                    ArrayNode groups = user.putArray("groups");
                    field.getValue().forEach(g -> {
                        if (!state.groups.containsKey(g.asText())) {
                            throw fail(404, "NOT_FOUND", "Group " + g.asText() + " not found");
                        }
                        groups.add(g.asText());
                    });
                    break;
                default:
                    user.set(field.getKey(), field.getValue());
            }
        }
        state.users.put(username, user);
    }

    private boolean matches(ObjectNode user, Call c) {
        if (c.q("status") != null && !c.q("status").equals(user.path("status").asText())) {
            return false;
        }
        List<String> customData = c.query.getOrDefault("cd", List.of());
        boolean exact = !"false".equals(c.q("exactKeyMatch"));
        for (String cd : customData) {
            int eq = -1;
            for (int i = 0; i < cd.length() && eq < 0; i++) {
                eq = cd.charAt(i) == '=' && (i == 0 || cd.charAt(i - 1) != '\\') ? i : -1;
            }
            String key = eq < 0 ? cd : cd.substring(0, eq);
            String value = eq < 0 ? null : cd.substring(eq + 1).replace("\\=", "=");
            JsonNode data = user.path("custom_data");
            boolean found = false;
            for (Iterator<String> names = data.fieldNames(); names.hasNext(); ) {
                String dataKey = names.next();
                if ((exact ? dataKey.equals(key) : dataKey.contains(key))
                        && (value == null || value.equals(data.path(dataKey).asText()))) {
                    found = true;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private Object groups(Call c) throws IOException {
        String name = c.p(1);
        if (c.is("GET", 1)) {
            ObjectNode list = mapper.createObjectNode();
            list.putArray("groups").addAll(state.groups.values());
            return list;
        }
        if (c.is("POST", 2, "groups", "names")) {
            ObjectNode list = mapper.createObjectNode();
            ArrayNode groups = list.putArray("groups");
            mapper.readTree(c.body).path("group_names").forEach(n -> {
                if (state.groups.containsKey(n.asText())) {
                    groups.add(state.groups.get(n.asText()));
                }
            });
            return list;
        }
        if (c.is("POST", 1)) {
            JsonNode request = mapper.readTree(c.body);
            String groupName = request.path("group_name").asText();
            if (state.groups.containsKey(groupName)) {
                throw fail(409, "CONFLICT", "Group " + groupName + " already exists");
            }
            return putGroup(groupName, mapper.createObjectNode(), request);
        }
        ObjectNode group = name == null ? null : state.groups.get(name);
        if (group == null) {
            throw notFound("Group " + name);
        }
        if (c.is("GET", 3, "groups", null, "users")) {
            ObjectNode list = mapper.createObjectNode();
            ArrayNode users = list.putArray("users");
            state.groupMembers(name).forEach(u -> users.add(state.userView(u, false)));
            return list;
        }
        if (c.is("PATCH", 3, "groups", null, "users")) {
            JsonNode request = mapper.readTree(c.body);
            request.path("add").forEach(u -> {
                List<String> current = new ArrayList<>();
                existingUser(u.asText()).withArray("groups").forEach(g -> current.add(g.asText()));
                current.add(name);
                state.setGroups(u.asText(), current);
            });
            request.path("remove").forEach(u -> {
                List<String> current = new ArrayList<>();
                existingUser(u.asText()).withArray("groups").forEach(g -> current.add(g.asText()));
                current.remove(name);
                state.setGroups(u.asText(), current);
            });
            return null;
        }
        switch (c.method) {
            case "GET":
                return group;
            case "DELETE":
                state.groups.remove(name);
                state.groupMembers(name).forEach(u -> {
                    List<String> current = new ArrayList<>();
                    state.users.get(u).withArray("groups").forEach(g -> current.add(g.asText()));
                    current.remove(name);
                    state.setGroups(u, current);
                });
                return null;
            case "PUT":
                return putGroup(name, mapper.createObjectNode().put("created", group.path("created").asText()),
                        mapper.readTree(c.body));
            case "PATCH":
                return putGroup(name, group, mapper.readTree(c.body));
            default:
                throw notFound("Resource");
        }
    }

    private ObjectNode putGroup(String name, ObjectNode group, JsonNode request) {
        String now = Instant.now().toString();
        if (!group.has("created")) {
            group.put("created", now);
        }
        merge(group, request);
        group.put("group_name", name).put("modified", now);
        state.groups.put(name, group);
        return group;
    }

    private Object permissions(Call c) throws IOException {
        String id = c.p(1);
        if (c.is("GET", 1)) {
            String type = c.q("resource_type");
            String displayName = c.q("display_name");
            List<ObjectNode> found = new ArrayList<>();
            state.permissions.values().stream()
                    .filter(p -> type == null || type.equals(p.path("resource_type").asText()))
                    .filter(p -> displayName == null || displayName.equals(p.path("display_name").asText()))
                    .forEach(found::add);
            if (displayName != null) {
                if (found.isEmpty()) {
                    throw notFound("Permission " + displayName);
                }
                return found.get(0);
            }
            ObjectNode list = mapper.createObjectNode();
            list.putArray("permissions").addAll(found);
            return list;
        }
        if (c.is("GET", 2, "permissions", "last_updated")) {
            return String.valueOf(state.permissionsLastUpdated);
        }
        if (c.is("POST", 2, "permissions", "principal")) {
            JsonNode request = mapper.readTree(c.body);
            List<String> userNames = new ArrayList<>();
            List<String> groupNames = new ArrayList<>();
            request.path("user_names").forEach(n -> userNames.add(n.asText()));
            request.path("group_names").forEach(n -> groupNames.add(n.asText()));
            ObjectNode list = mapper.createObjectNode();
            list.putArray("permissions").addAll(state.permissionsOf(userNames, groupNames));
            return list;
        }
        if (c.is("POST", 1)) {
            JsonNode request = mapper.readTree(c.body);
            String name = request.path("name").asText();
            if (name.isBlank() || state.permissions.containsKey(name)) {
                throw fail(409, "CONFLICT", "Permission " + name + " already exists");
            }
            return putPermission(name, mapper.createObjectNode(), request);
        }
        ObjectNode permission = id == null ? null : state.permissions.get(id);
        if (permission == null) {
            throw notFound("Permission " + id);
        }
        switch (c.method) {
            case "GET":
                return permission;
            case "DELETE":
                state.permissions.remove(id);
                state.permissionsLastUpdated = System.currentTimeMillis();
                return null;
            case "PUT":
                return putPermission(id, mapper.createObjectNode().put("created", permission.path("created").asText()),
                        mapper.readTree(c.body));
            case "PATCH":
                return putPermission(id, permission, mapper.readTree(c.body));
            default:
                throw notFound("Resource");
        }
    }

    private ObjectNode putPermission(String name, ObjectNode permission, JsonNode request) {
        String now = Instant.now().toString();
        if (!permission.has("created")) {
            permission.put("created", now);
        }
        merge(permission, request);
        permission.put("name", name).put("modified", now).put("implicit", false);
        if (!permission.hasNonNull("display_name")) {
            permission.put("display_name", name);
        }
        if (!permission.hasNonNull("service_id")) {
            permission.put("service_id", "jfrt@*");
        }
        state.permissions.put(name, permission);
        state.permissionsLastUpdated = System.currentTimeMillis();
        return permission;
    }

    private Object config(Call c) throws IOException {
        if (c.is("GET", 2, "config", "shared")) {
            return state.sharedConfiguration();
        }
        if (c.is("GET", 1)) {
            return mapper.createObjectNode().put("value", state.configurationYaml);
        }
        if (c.is("PATCH", 1)) {
            JsonNode update = yaml.readTree(mapper.readTree(c.body).path("value").asText());
            JsonNode current = yaml.readTree(state.configurationYaml);
            ObjectNode merged = current instanceof ObjectNode ? (ObjectNode) current : mapper.createObjectNode();
            merge(merged, update);
            state.configurationYaml = yaml.writeValueAsString(merged);
            return null;
        }
        throw notFound("Resource");
    }

    private Object topology() {
        ObjectNode topology = mapper.createObjectNode();
        ArrayNode services = topology.putArray("services");
        List<String> ids = new ArrayList<>(state.registry);
        ids.add(0, state.serviceId);
        for (String id : ids) {
            ObjectNode service = services.addObject().put("service_id", id).put("node_id", "standin-node")
                    .put("ip", "127.0.0.1").put("state", "HEALTHY").put("version", state.version)
                    .put("last_heartbeat", System.currentTimeMillis());
            service.putArray("endpoints").addObject().put("port", server.getAddress().getPort()).put("secure", false)
                    .putArray("paths").add(id.equals(state.serviceId) ? CONTEXT : "/");
        }
        return topology;
    }

    private Object importEntities(Call c) throws IOException {
        boolean override = "override".equals(c.p(2));
        JsonNode request = mapper.readTree(c.body);
        int imported = 0;
        for (JsonNode group : request.path("groups")) {
            String name = group.path("name").asText();
            if (override || !state.groups.containsKey(name)) {
                putGroup(name, mapper.createObjectNode(), snakeCase(group).without("name"));
                imported++;
            }
        }
        for (JsonNode user : request.path("users")) {
            String name = user.path("username").asText();
            if (override || !state.users.containsKey(name)) {
                ObjectNode fields = snakeCase(user);
                ArrayNode groupNames = fields.putArray("groups");
                user.path("groups").forEach(g -> groupNames.add(g.path("name").asText()));
                putUser(name, mapper.createObjectNode(), fields);
                imported++;
            }
        }
        for (JsonNode permission : request.path("permissions")) {
            String name = permission.path("name").asText();
            if (override || !state.permissions.containsKey(name)) {
                ObjectNode fields = snakeCase(permission);
                ObjectNode actions = fields.putObject("actions");
                permission.path("actions").forEach(a -> actions.withObject("/" + a.path("principalType").asText() + "s")
                        .withArray(a.path("principal").asText()).add(a.path("action").asText()));
                putPermission(name, mapper.createObjectNode(), fields);
                imported++;
            }
        }
        return mapper.createObjectNode().put("code", "OK").put("message", imported + " entities imported");
    }

    /** The import's camelCase fields under the snake_case names the other routes store. */
    private ObjectNode snakeCase(JsonNode entity) {
        ObjectNode fields = mapper.createObjectNode();
        entity.fields().forEachRemaining(f -> fields.set(SNAKE_CASE.translate(f.getKey()), f.getValue()));
        return fields;
    }

    /** JSON merge: null removes a field, objects merge, anything else replaces. */
    private static void merge(ObjectNode target, JsonNode update) {
        update.fields().forEachRemaining(field -> {
            JsonNode value = field.getValue();
            if (value.isNull()) {
                target.remove(field.getKey());
            } else if (value.isObject() && target.path(field.getKey()).isObject()) {
                merge((ObjectNode) target.get(field.getKey()), value);
            } else {
                target.set(field.getKey(), value);
            }
        });
    }
}
