/*
 * Stand-in for the metadata server: a small working replacement, not the real product.
 * A loopback HTTP server that answers the routes the metadata client (org.jalrenor.metadata.client)
 * calls, keeping packages, versions, paths and statistics in memory. Start it by hand with
 *   java -cp <classpath> standin.metadata.MetadataServerStandIn [port] [token...]
 * (port 0 picks a free one; when tokens are given, every call but ping needs "Bearer <token>").
 */
package standin.metadata;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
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
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MetadataServerStandIn implements Closeable {
    /** Context path, like the metadata service behind the router. */
    public static final String CONTEXT = "/metadata";
    private static final String API = CONTEXT + "/api/v1/";
    private static final Pattern CALL = Pattern.compile("\\.(\\w+)\\(");

    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, ObjectNode> packages = new LinkedHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Set<String> tokens;
    private final String serviceId = "jfmd@" + UUID.randomUUID().toString().replace("-", "");
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final HttpServer server;

    /**
     * @param port   the loopback port, 0 for a free one
     * @param tokens accepted bearer tokens; none means no authentication
     */
    public MetadataServerStandIn(int port, Collection<String> tokens) throws IOException {
        this.tokens = Set.copyOf(tokens);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(CONTEXT, this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
        MetadataServerStandIn standIn = new MetadataServerStandIn(port, Arrays.asList(args).subList(Math.min(1, args.length), args.length));
        System.out.println("Metadata server stand-in listening on " + standIn.url());
    }

    /** @return the server URL to give the client builder, e.g. http://127.0.0.1:8086/metadata */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + CONTEXT;
    }

    /** @return the requests served so far, each as "METHOD raw-path authorization-header trace-header" */
    public List<String> requests() {
        return List.copyOf(requests);
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String rawPath = exchange.getRequestURI().getRawPath();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        requests.add(method + " " + rawPath + " " + auth + " " + exchange.getRequestHeaders().getFirst("uber-trace-id"));
        if (requests.size() > 1000) {
            requests.remove(0);
        }
        try (exchange) {
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (!rawPath.startsWith(API)) {
                error(exchange, 404, "Not found: " + rawPath);
                return;
            }
            List<String> segments = Arrays.stream(rawPath.substring(API.length()).split("/"))
                    .map(s -> URLDecoder.decode(s, StandardCharsets.UTF_8)).collect(Collectors.toList());
            String route = method + " " + segments.get(0);
            if (!rawPath.endsWith("/system/ping") && !tokens.isEmpty()
                    && (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7)))) {
                error(exchange, 401, "Unauthorized");
                return;
            }
            try {
                route(exchange, route, segments, new String(body, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException | IOException e) {
                error(exchange, 400, "Bad request: " + e.getMessage());
            } catch (RuntimeException e) {
                error(exchange, 500, "Internal error: " + e);
            }
        }
    }

    private void route(HttpExchange exchange, String route, List<String> seg, String body) throws IOException {
        int n = seg.size();
        if (route.equals("GET system") && n == 2 && seg.get(1).equals("ping")) {
            send(exchange, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
        } else if (route.equals("GET system") && n == 2 && seg.get(1).equals("service_id")) {
            send(exchange, 200, "text/plain", serviceId.getBytes(StandardCharsets.UTF_8));
        } else if (route.equals("PUT system") && n == 4 && seg.get(1).equals("support") && seg.get(2).equals("bundle")) {
            exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + seg.get(3) + ".zip\"");
            send(exchange, 200, "application/zip", supportBundle(seg.get(3), body));
        } else if (route.equals("PATCH packages") && n == 2) {
            JsonNode patch = mapper.readTree(body);
            if (!patch.isObject()) {
                throw new IllegalArgumentException("package must be a JSON object");
            }
            synchronized (this) {
                boolean created = !packages.containsKey(seg.get(1));
                ObjectNode pkg = packages.computeIfAbsent(seg.get(1), id -> mapper.createObjectNode()
                        .put("pkgid", id).put("created", Instant.now().toString()));
                merge(pkg, (ObjectNode) patch);
                pkg.put("pkgid", seg.get(1)).put("modified", Instant.now().toString());
                json(exchange, created ? 201 : 200, pkg);
            }
        } else if (route.equals("GET packages") && (n == 2 || n == 4 && seg.get(2).equals("versions"))) {
            synchronized (this) {
                ObjectNode pkg = packages.get(seg.get(1));
                JsonNode found = pkg == null || n == 2 ? pkg : findByName(pkg.path("versions"), seg.get(3));
                if (found == null) {
                    error(exchange, 404, "Not found: " + String.join("/", seg));
                } else {
                    json(exchange, 200, found);
                }
            }
        } else if (route.equals("PUT stats") && n == 1) {
            json(exchange, 200, mapper.createObjectNode().put("updated", updateStatistics(mapper.readTree(body))));
        } else if (route.equals("DELETE path") && n >= 2) {
            int deleted = deletePath(seg.get(1), String.join("/", seg.subList(2, n)));
            if (deleted == 0) {
                error(exchange, 404, "No version at path " + String.join("/", seg.subList(1, n)));
            } else {
                json(exchange, 200, mapper.createObjectNode().put("deleted", deleted));
            }
        } else if (route.equals("POST search") && n == 1) {
            json(exchange, 200, search(body));
        } else {
            error(exchange, 404, "No route for " + route + " " + String.join("/", seg));
        }
    }

    /** RFC 7386 merge, except that versions are merged one by one, matched by name. */
    private void merge(ObjectNode target, ObjectNode patch) {
        patch.fields().forEachRemaining(field -> {
            JsonNode value = field.getValue();
            JsonNode current = target.get(field.getKey());
            if (value.isNull()) {
                target.remove(field.getKey());
            } else if (field.getKey().equals("versions") && value.isArray() && current != null && current.isArray()) {
                for (JsonNode version : value) {
                    JsonNode existing = findByName(current, version.path("name").asText());
                    if (existing == null) {
                        ((ArrayNode) current).add(version);
                    } else {
                        merge((ObjectNode) existing, (ObjectNode) version);
                    }
                }
            } else if (value.isObject() && current != null && current.isObject()) {
                merge((ObjectNode) current, (ObjectNode) value);
            } else {
                target.set(field.getKey(), value);
            }
        });
    }

    private static JsonNode findByName(JsonNode items, String name) {
        for (JsonNode item : items) {
            if (name.equals(item.path("name").asText(null))) {
                return item;
            }
        }
        return null;
    }

    /** Adds each item's downloads to the version whose lead file is at its full path, and to its package. */
    private synchronized int updateStatistics(JsonNode statistics) {
        int updated = 0;
        for (JsonNode item : statistics.path("statistics")) {
            String fullPath = item.path("full_lead_path").asText();
            long downloads = item.path("additional_downloads").asLong();
            for (ObjectNode pkg : packages.values()) {
                for (JsonNode version : pkg.path("versions")) {
                    boolean atPath = false;
                    for (JsonNode repo : version.path("repos")) {
                        atPath |= fullPath.equals(repo.path("name").asText() + "/" + repo.path("lead_file_path").asText());
                    }
                    if (atPath) {
                        ObjectNode stats = ((ObjectNode) version).withObjectProperty("stats");
                        stats.put("download_count", stats.path("download_count").asLong() + downloads);
                        ObjectNode pkgStats = pkg.withObjectProperty("stats");
                        pkgStats.put("downloads_count", pkgStats.path("downloads_count").asLong() + downloads);
                        updated++;
                    }
                }
            }
        }
        return updated;
    }

    /**
     * Removes the repo entries at the path (every entry of the repo when the path is empty); a version
     * left in no repo is removed too. Returns the number of entries removed.
     */
    private synchronized int deletePath(String repoName, String leadFilePath) {
        int deleted = 0;
        for (ObjectNode pkg : packages.values()) {
            for (Iterator<JsonNode> versions = pkg.path("versions").iterator(); versions.hasNext(); ) {
                JsonNode version = versions.next();
                boolean hadRepos = version.path("repos").size() > 0;
                for (Iterator<JsonNode> repos = version.path("repos").iterator(); repos.hasNext(); ) {
                    JsonNode repo = repos.next();
                    if (repoName.equals(repo.path("name").asText())
                            && (leadFilePath.isEmpty() || leadFilePath.equals(repo.path("lead_file_path").asText()))) {
                        repos.remove();
                        deleted++;
                    }
                }
                if (hadRepos && version.path("repos").size() == 0) {
                    versions.remove();
                }
            }
        }
        return deleted;
    }

    /**
     * Runs a query of the form
     * packages.find({"field.path":"value*"}).include("versions").sort({"$desc":["name"]}).offset(0).limit(10)
     */
    private ObjectNode search(String query) throws IOException {
        Matcher head = Pattern.compile("^\\s*(\\w+)\\.find\\(").matcher(query);
        if (!head.find()) {
            throw new IllegalArgumentException("query must start with <collection>.find(");
        }
        Map<String, String> calls = new LinkedHashMap<>();
        int argsEnd = closingParen(query, head.end());
        calls.put("find", query.substring(head.end(), argsEnd));
        Matcher call = CALL.matcher(query);
        while (argsEnd + 1 < query.length()) {
            if (!call.find(argsEnd + 1) || call.start() != argsEnd + 1) {
                throw new IllegalArgumentException("unexpected text at " + (argsEnd + 1));
            }
            argsEnd = closingParen(query, call.end());
            calls.put(call.group(1), query.substring(call.end(), argsEnd));
        }
        JsonNode filters = calls.get("find").isBlank() ? mapper.createObjectNode() : mapper.readTree(calls.get("find"));
        List<String> includes = new ArrayList<>();
        if (calls.containsKey("include")) {
            mapper.readTree("[" + calls.get("include") + "]").forEach(name -> includes.add(snakeCase(name.asText())));
        }
        List<JsonNode> matches = new ArrayList<>();
        synchronized (this) {
            for (ObjectNode pkg : packages.values()) {
                if (head.group(1).equals("packages")) {
                    matches.add(pkg.deepCopy());
                } else if (head.group(1).equals("versions")) {
                    pkg.path("versions").forEach(version -> matches.add(version.deepCopy()));
                } else {
                    throw new IllegalArgumentException("unknown collection " + head.group(1));
                }
            }
        }
        matches.removeIf(item -> !matchesAll(item, filters));
        if (calls.containsKey("sort")) {
            matches.sort(comparator(mapper.readTree(calls.get("sort"))));
        }
        int offset = calls.containsKey("offset") ? Integer.parseInt(calls.get("offset").trim()) : 0;
        Integer limit = calls.containsKey("limit") ? Integer.valueOf(calls.get("limit").trim()) : null;
        ObjectNode response = mapper.createObjectNode();
        ArrayNode results = response.putArray("results");
        matches.stream().skip(offset).limit(limit == null ? Long.MAX_VALUE : limit).forEach(item -> {
            if (calls.containsKey("include")) {
                ((ObjectNode) item).retain(fieldsToKeep(item, includes));
            }
            results.add(item);
        });
        return response;
    }

    /** Index of the ')' closing the arguments that start at from; parentheses inside JSON strings are skipped. */
    private static int closingParen(String query, int from) {
        boolean inString = false;
        for (int i = from; i < query.length(); i++) {
            char c = query.charAt(i);
            if (inString && c == '\\') {
                i++;
            } else if (c == '"') {
                inString = !inString;
            } else if (!inString && c == ')') {
                return i;
            }
        }
        throw new IllegalArgumentException("missing ')' after position " + from);
    }

    private static boolean matchesAll(JsonNode item, JsonNode filters) {
        for (Iterator<Map.Entry<String, JsonNode>> it = filters.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> filter = it.next();
            Pattern glob = Pattern.compile(Arrays.stream(filter.getValue().asText().split("(?<=[*?])|(?=[*?])"))
                    .map(part -> part.equals("*") ? ".*" : part.equals("?") ? "." : Pattern.quote(part))
                    .collect(Collectors.joining()));
            if (values(item, filter.getKey()).stream().noneMatch(v -> glob.matcher(v.asText()).matches())) {
                return false;
            }
        }
        return true;
    }

    /** The leaf values at a dotted path; arrays on the way are fanned out. */
    private static List<JsonNode> values(JsonNode node, String path) {
        List<JsonNode> current = List.of(node);
        for (String name : path.split("\\.")) {
            List<JsonNode> next = new ArrayList<>();
            for (JsonNode n : current) {
                JsonNode child = n.get(name);
                if (child != null && child.isArray()) {
                    child.forEach(next::add);
                } else if (child != null && !child.isNull()) {
                    next.add(child);
                }
            }
            current = next;
        }
        return current;
    }

    private static Comparator<JsonNode> comparator(JsonNode sort) {
        boolean desc = sort.has("$desc");
        Comparator<JsonNode> comparator = (a, b) -> 0;
        for (JsonNode attribute : desc ? sort.get("$desc") : sort.path("$asc")) {
            comparator = comparator.thenComparing((a, b) -> {
                List<JsonNode> va = values(a, attribute.asText());
                List<JsonNode> vb = values(b, attribute.asText());
                if (va.isEmpty() || vb.isEmpty()) {
                    return Boolean.compare(va.isEmpty(), vb.isEmpty());
                }
                JsonNode x = va.get(0);
                JsonNode y = vb.get(0);
                int order = x.isNumber() && y.isNumber() ? Double.compare(x.asDouble(), y.asDouble())
                        : x.asText().compareTo(y.asText());
                return desc ? -order : order;
            });
        }
        return comparator;
    }

    /** Scalar and object fields always stay; array fields only when included. */
    private static List<String> fieldsToKeep(JsonNode item, List<String> includes) {
        List<String> keep = new ArrayList<>();
        item.fieldNames().forEachRemaining(name -> {
            if (!item.get(name).isArray() || includes.contains(name)) {
                keep.add(name);
            }
        });
        return keep;
    }

    private static String snakeCase(String name) {
        return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }

    /** A zip of the bundle request and a summary of what the stand-in holds. */
    private synchronized byte[] supportBundle(String id, String config) throws IOException {
        ObjectNode summary = mapper.createObjectNode().put("bundle_id", id).put("service_id", serviceId)
                .put("created", Instant.now().toString()).put("packages", packages.size());
        int versions = 0;
        int paths = 0;
        for (ObjectNode pkg : packages.values()) {
            versions += pkg.path("versions").size();
            for (JsonNode version : pkg.path("versions")) {
                paths += version.path("repos").size();
            }
        }
        summary.put("versions", versions).put("paths", paths);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("metadata/bundle-config.json"));
            zip.write(config.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("metadata/summary.json"));
            zip.write(mapper.writerWithDefaultPrettyPrinter().writeValueAsBytes(summary));
        }
        return bytes.toByteArray();
    }

    private void json(HttpExchange exchange, int status, JsonNode body) throws IOException {
        send(exchange, status, "application/json", mapper.writeValueAsBytes(body));
    }

    private void error(HttpExchange exchange, int status, String message) throws IOException {
        ObjectNode body = mapper.createObjectNode();
        body.putArray("errors").addObject().put("code", status).put("message", message);
        json(exchange, status, body);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType + (contentType.startsWith("application/zip") ? "" : "; charset=UTF-8"));
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
