// Stand-in for the scanning server (agent endpoint and REST API), run in-process: a small working
// replacement, not the real product. Its data folder is named by -Dlorlerix.scanner.data and holds
// scanner.properties (url, apiKey, userKey), libraries.json, policies.json and the inventory.json it writes.
package standin.scanner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.lorlerix.jsdk.api.model.request.GetAllProductsRequest;
import com.lorlerix.jsdk.api.model.request.GetAllProjectsRequest;
import com.lorlerix.jsdk.api.model.request.GetProjectLastModificationRequest;
import com.lorlerix.jsdk.api.model.request.common.ApiRequest;
import com.lorlerix.jsdk.api.model.response.ProductDto;
import com.lorlerix.jsdk.api.model.response.ProductsResponse;
import com.lorlerix.jsdk.api.model.response.ProjectDto;
import com.lorlerix.jsdk.api.model.response.ProjectsResponse;
import com.lorlerix.jsdk.api.model.response.common.ApiResponse;
import com.lorlerix.jsdk.api.model.response.project.lastModificationData.ProjectLastModification;
import com.lorlerix.jsdk.api.model.response.project.lastModificationData.ProjectLastModificationResponse;
import com.lorlerix.jsdk.api.utils.WsApiException;
import org.apache.commons.io.FilenameUtils;
import org.lorlerix.agent.api.dispatch.CheckPolicyComplianceRequest;
import org.lorlerix.agent.api.dispatch.CheckPolicyComplianceResult;
import org.lorlerix.agent.api.dispatch.GetDependencyDataRequest;
import org.lorlerix.agent.api.dispatch.GetDependencyDataResult;
import org.lorlerix.agent.api.dispatch.UpdateInventoryRequest;
import org.lorlerix.agent.api.dispatch.UpdateInventoryResult;
import org.lorlerix.agent.api.dispatch.UpdateType;
import org.lorlerix.agent.api.model.AgentProjectInfo;
import org.lorlerix.agent.api.model.DependencyInfo;
import org.lorlerix.agent.api.model.PolicyCheckResourceNode;
import org.lorlerix.agent.api.model.RequestPolicyInfo;
import org.lorlerix.agent.api.model.ResourceInfo;
import org.lorlerix.agent.api.model.VulnerabilityInfo;
import org.lorlerix.agent.client.WssServiceException;

public final class ScannerServer {

    public static final String DATA_PROPERTY = "lorlerix.scanner.data";
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Map<File, ScannerServer> SERVERS = new HashMap<>();

    private final ObjectMapper mapper = new ObjectMapper()
            .enable(SerializationFeature.INDENT_OUTPUT)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    private final File inventoryFile;
    private final String baseUrl;
    private final String apiKey;
    private final String userKey;
    private final Map<String, ScannerData.LibraryFacts> libraries = new HashMap<>();
    private final List<ScannerData.PolicyRule> policies;
    private final Inventory inventory;

    private ScannerServer(File dataDir) throws IOException {
        Properties settings = new Properties();
        try (InputStream in = Files.newInputStream(new File(dataDir, "scanner.properties").toPath())) {
            settings.load(in);
        }
        baseUrl = trimSlash(settings.getProperty("url", ""));
        apiKey = settings.getProperty("apiKey", "");
        userKey = settings.getProperty("userKey", "");
        List<ScannerData.LibraryFacts> facts = readList(new File(dataDir, "libraries.json"), new TypeReference<>() { });
        facts.forEach(f -> libraries.put(f.sha1, f));
        policies = readList(new File(dataDir, "policies.json"), new TypeReference<>() { });
        inventoryFile = new File(dataDir, "inventory.json");
        inventory = inventoryFile.isFile() ? mapper.readValue(inventoryFile, Inventory.class) : new Inventory();
    }

    /** The server of the data folder named by -Dlorlerix.scanner.data. */
    public static synchronized ScannerServer get() throws IOException {
        String dir = System.getProperty(DATA_PROPERTY);
        if (dir == null || dir.isEmpty()) {
            throw new IOException("scanning server data folder not set (-D" + DATA_PROPERTY + "=<dir>)");
        }
        File key = new File(dir).getAbsoluteFile();
        ScannerServer server = SERVERS.get(key);
        if (server == null) {
            server = new ScannerServer(key);
            SERVERS.put(key, server);
        }
        return server;
    }

    /** The server answering the agent URL (its base URL + /agent), as a connection would. */
    public static ScannerServer forAgentUrl(String agentUrl) throws WssServiceException {
        try {
            ScannerServer server = get();
            if (!Objects.equals(trimSlash(agentUrl), server.baseUrl + "/agent")) {
                throw new WssServiceException("Cannot connect to " + agentUrl + ": no scanning server there");
            }
            return server;
        } catch (IOException e) {
            throw new WssServiceException("Cannot connect to " + agentUrl + ": " + e.getMessage(), e);
        }
    }

    /** The server answering the REST API at the base URL, as a connection would. */
    public static ScannerServer forBaseUrl(String url) throws WsApiException {
        try {
            ScannerServer server = get();
            if (!Objects.equals(trimSlash(url), server.baseUrl)) {
                throw new WsApiException("Cannot connect to " + url + ": no scanning server there");
            }
            return server;
        } catch (IOException e) {
            throw new WsApiException("Cannot connect to " + url + ": " + e.getMessage());
        }
    }

    /* --- agent endpoint --- */

    public synchronized UpdateInventoryResult update(UpdateInventoryRequest request) throws WssServiceException {
        checkCredentials(request.getOrgToken(), request.getUserKey());
        if (request.getProduct() == null || request.getProduct().isEmpty()) {
            throw new WssServiceException("Update refused: no product name");
        }
        Inventory.Product product = findProduct(request.getProduct());
        if (product == null) {
            product = new Inventory.Product();
            product.name = request.getProduct();
            product.token = newToken();
            inventory.products.add(product);
        }
        for (AgentProjectInfo projectInfo : request.getProjects()) {
            String name = projectInfo.getCoordinates().getArtifactId();
            Inventory.Project project = findProject(product, name);
            if (project == null) {
                project = new Inventory.Project();
                project.name = name;
                project.token = newToken();
                product.projects.add(project);
            }
            List<Inventory.Library> libs = request.getUpdateType() == UpdateType.APPEND ? new ArrayList<>(project.libraries) : new ArrayList<>();
            Set<String> keys = libs.stream().map(Inventory.Library::key).collect(Collectors.toSet());
            for (DependencyInfo dep : projectInfo.getDependencies()) {
                Inventory.Library lib = dep == null ? null : toLibrary(dep);
                if (lib != null && keys.add(lib.key())) {
                    libs.add(lib);
                }
            }
            if (project.lastModified == null || !sameLibraries(project.libraries, libs)) {
                project.libraries = libs;
                project.lastModified = ZonedDateTime.now(ZoneOffset.UTC).format(TIME);
            }
        }
        save();
        return new UpdateInventoryResult(newToken());
    }

    public synchronized GetDependencyDataResult getDependencyData(GetDependencyDataRequest request) throws WssServiceException {
        checkCredentials(request.getOrgToken(), request.getUserKey());
        GetDependencyDataResult result = new GetDependencyDataResult();
        Set<String> seen = new LinkedHashSet<>();
        for (AgentProjectInfo projectInfo : request.getProjects()) {
            for (DependencyInfo dep : projectInfo.getDependencies()) {
                ScannerData.LibraryFacts facts = dep == null ? null : factsOf(dep);
                if (facts != null && seen.add(facts.sha1)) {
                    result.getResources().add(toResource(facts.sha1, facts));
                }
            }
        }
        return result;
    }

    public synchronized CheckPolicyComplianceResult checkPolicyCompliance(CheckPolicyComplianceRequest request) throws WssServiceException {
        checkCredentials(request.getOrgToken(), request.getUserKey());
        CheckPolicyComplianceResult result = new CheckPolicyComplianceResult(newToken());
        Inventory.Product product = findProduct(request.getProduct());
        for (AgentProjectInfo projectInfo : request.getProjects()) {
            String name = projectInfo.getCoordinates().getArtifactId();
            Inventory.Project existing = product == null ? null : findProject(product, name);
            Set<String> known = existing == null ? Set.of()
                    : existing.libraries.stream().map(Inventory.Library::key).collect(Collectors.toSet());
            PolicyCheckResourceNode projectNode = new PolicyCheckResourceNode(new ResourceInfo(null), null);
            for (DependencyInfo dep : projectInfo.getDependencies()) {
                Inventory.Library lib = dep == null ? null : toLibrary(dep);
                if (lib == null || (!request.isForceCheckAllDependencies() && known.contains(lib.key()))) {
                    continue;
                }
                String sha1 = dep.getSha1() != null ? dep.getSha1() : dep.getAdditionalSha1();
                ScannerData.LibraryFacts facts = factsOf(dep);
                ScannerData.PolicyRule rule = matchingRule(dep, sha1, facts);
                RequestPolicyInfo policy = rule == null ? null : new RequestPolicyInfo(rule.name, rule.action);
                projectNode.getChildren().add(new PolicyCheckResourceNode(toResource(sha1, facts), policy));
            }
            (existing != null ? result.getExistingProjects() : result.getNewProjects()).put(name, projectNode);
        }
        return result;
    }

    /* --- REST API --- */

    public synchronized ApiResponse call(ApiRequest request, String orgToken, String key) throws WsApiException {
        boolean refused = !apiKey.equals(orgToken) || !userKey.equals(key);
        if (request instanceof GetAllProductsRequest) {
            ProductsResponse products = new ProductsResponse();
            if (!refused) {
                inventory.products.forEach(p -> products.getProducts().add(new ProductDto(p.name, p.token)));
            }
            return refusedIf(refused, products);
        }
        if (request instanceof GetAllProjectsRequest) {
            ProjectsResponse projects = new ProjectsResponse();
            String token = ((GetAllProjectsRequest) request).getProductToken();
            inventory.products.stream().filter(p -> !refused && p.token.equals(token))
                    .forEach(p -> p.projects.forEach(j -> projects.getProjects().add(new ProjectDto(j.name, j.token))));
            return refusedIf(refused, projects);
        }
        if (request instanceof GetProjectLastModificationRequest) {
            ProjectLastModificationResponse modifications = new ProjectLastModificationResponse();
            String token = ((GetProjectLastModificationRequest) request).getProjectToken();
            inventory.products.stream().flatMap(p -> p.projects.stream()).filter(j -> !refused && j.token.equals(token))
                    .forEach(j -> modifications.getProjectLastModifications().add(new ProjectLastModification("METADATA", j.lastModified)));
            return refusedIf(refused, modifications);
        }
        throw new WsApiException("Unknown request type " + request.getRequestType());
    }

    /** The inventory in short, for printing: products, projects and their libraries. */
    public synchronized String describeInventory() {
        StringBuilder text = new StringBuilder();
        for (Inventory.Product product : inventory.products) {
            text.append("  product '").append(product.name).append("'\n");
            for (Inventory.Project project : product.projects) {
                text.append("    project '").append(project.name).append("' (METADATA last modified ").append(project.lastModified).append("): ")
                        .append(project.libraries.stream().map(l -> (l.artifactId != null ? l.artifactId : l.key())
                                + (l.children > 0 ? " (+" + l.children + " inside)" : "")).collect(Collectors.joining(", ")))
                        .append("\n");
            }
        }
        return text.toString();
    }

    /* --- private --- */

    private static ApiResponse refusedIf(boolean refused, ApiResponse response) {
        if (refused) {
            response.setError(5001, "Invalid organization token or user key");
        }
        return response;
    }

    private void checkCredentials(String orgToken, String key) throws WssServiceException {
        if (!apiKey.equals(orgToken) || !userKey.equals(key)) {
            throw new WssServiceException("Invalid organization token or user key");
        }
    }

    private ScannerData.LibraryFacts factsOf(DependencyInfo dep) {
        ScannerData.LibraryFacts facts = dep.getSha1() == null ? null : libraries.get(dep.getSha1());
        return facts != null || dep.getAdditionalSha1() == null ? facts : libraries.get(dep.getAdditionalSha1());
    }

    private ScannerData.PolicyRule matchingRule(DependencyInfo dep, String sha1, ScannerData.LibraryFacts facts) {
        String name = dep.getArtifactId() != null ? dep.getArtifactId() : facts != null ? facts.name : null;
        for (ScannerData.PolicyRule rule : policies) {
            boolean byLicense = facts != null && facts.licenses.stream().anyMatch(rule.licenses::contains);
            boolean bySha1 = sha1 != null && rule.sha1s.contains(sha1);
            boolean byName = name != null && rule.names.stream().anyMatch(glob -> FilenameUtils.wildcardMatch(name, glob));
            if (byLicense || bySha1 || byName) {
                return rule;
            }
        }
        return null;
    }

    private static ResourceInfo toResource(String sha1, ScannerData.LibraryFacts facts) {
        ResourceInfo resource = new ResourceInfo(sha1);
        if (facts != null) {
            resource.setDescription(facts.description);
            resource.setHomepageUrl(facts.homepage);
            resource.getLicenses().addAll(facts.licenses);
            facts.vulnerabilities.forEach(v -> resource.getVulnerabilities().add(new VulnerabilityInfo(v.name, v.severity, v.score)));
        }
        return resource;
    }

    private static Inventory.Library toLibrary(DependencyInfo dep) {
        if (dep.getSha1() == null && dep.getAdditionalSha1() == null && dep.getArtifactId() == null) {
            return null;
        }
        Inventory.Library lib = new Inventory.Library();
        lib.groupId = dep.getGroupId();
        lib.artifactId = dep.getArtifactId();
        lib.version = dep.getVersion();
        lib.sha1 = dep.getSha1();
        lib.additionalSha1 = dep.getAdditionalSha1();
        lib.type = dep.getDependencyType() == null ? null : dep.getDependencyType().name();
        lib.children = dep.getChildren().size();
        return lib;
    }

    private static boolean sameLibraries(Collection<Inventory.Library> a, Collection<Inventory.Library> b) {
        return a.stream().map(Inventory.Library::key).collect(Collectors.toSet())
                .equals(b.stream().map(Inventory.Library::key).collect(Collectors.toSet()));
    }

    private Inventory.Product findProduct(String name) {
        return inventory.products.stream().filter(p -> p.name.equals(name)).findFirst().orElse(null);
    }

    private static Inventory.Project findProject(Inventory.Product product, String name) {
        return product.projects.stream().filter(p -> p.name.equals(name)).findFirst().orElse(null);
    }

    private void save() throws WssServiceException {
        try {
            mapper.writeValue(inventoryFile, inventory);
        } catch (IOException e) {
            throw new WssServiceException("Inventory not saved: " + e.getMessage(), e);
        }
    }

    private <T> List<T> readList(File file, TypeReference<List<T>> type) throws IOException {
        return file.isFile() ? mapper.readValue(file, type) : new ArrayList<>();
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String trimSlash(String url) {
        return url != null && url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
