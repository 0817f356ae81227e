/*
 * Drives the metadata REST client against an in-process server that listens on a free port,
 * accepts two bearer tokens and records each request. A helper builds packages whose version repos
 * and lead file paths are derived from the package name. Tests cover merging on update, adding
 * download statistics, deleting by path, filtered and sorted search, system calls and per-call
 * tokens. Two tests use a JDK HttpServer that always answers with a fixed JSON error body after a
 * set delay, to show how server errors and timeouts surface. start builds a new server and client
 * before each test, and stop closes both after it.
 */
package org.jalrenor.metadata.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.jalrenor.metadata.client.exception.MetadataClientException;
import org.jalrenor.metadata.client.model.MetadataAttribute;
import org.jalrenor.metadata.client.model.MetadataItemStatistics;
import org.jalrenor.metadata.client.model.MetadataPackage;
import org.jalrenor.metadata.client.model.MetadataPackageImpl;
import org.jalrenor.metadata.client.model.MetadataStatistics;
import org.jalrenor.metadata.client.model.MetadataVersion;
import org.jalrenor.metadata.client.model.MetadataVersionRepo;
import org.jalrenor.metadata.client.model.SortTypeEnum;
import org.jalrenor.metadata.client.rest.SearchResponse;
import org.jalrenor.support.rest.model.SupportBundleConfig;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.metadata.MetadataServerStandIn;

class MetadataClientTest {
    /**
     * Equals the path pkg derives for left-pad 1.0.0: the name, "/-/", the name with dashes as
     * spaces, "-", the version and ".tgz".
     */
    private static final String LEAD_PATH = "left-pad/-/left pad-1.0.0.tgz";
    private MetadataServerStandIn server;
    private MetadataClient client;

    @BeforeEach
    void start() throws IOException {
        // Port 0 lets the server take any free port; the list gives the tokens it accepts.
        server = new MetadataServerStandIn(0, List.of("service-token", "user-token"));
        // Every request this client sends carries "trace-1", which the recorded requests show next
        // to the token.
        client = MetadataClientBuilder.newBuilder().serverUrl(server.url()).authToken("service-token")
                .traceHeaderSupplier(() -> "trace-1").create();
    }

    @AfterEach
    void stop() throws IOException {
        client.close();
        server.close();
    }

    /**
     * Each version gets one repo named type plus "-local", with a lead file path built as for
     * LEAD_PATH; "left-pad" and "1.0.0" give "left-pad/-/left pad-1.0.0.tgz".
     */
    private static MetadataPackage pkg(String pkgid, String name, String type, String... versions) {
        MetadataPackageImpl pkg = new MetadataPackageImpl();
        pkg.setPkgid(pkgid);
        pkg.setName(name);
        pkg.setPackageType(type);
        List<MetadataVersion> list = new ArrayList<>();
        for (String v : versions) {
            MetadataVersion version = new MetadataVersion();
            version.setName(v);
            version.setRepos(List.of(new MetadataVersionRepo(type + "-local", name + "/-/" + name.replace('-', ' ') + "-" + v + ".tgz")));
            list.add(version);
        }
        // With no versions the list is set to null rather than left empty.
        pkg.setVersions(versions.length == 0 ? null : list);
        return pkg;
    }

    @Test
    void createPackageAndFindItThenUpdateMergesIt() {
        client.packages().createOrUpdate(pkg("npm://left-pad", "left-pad", "npm", "1.0.0"));
        MetadataPackage update = pkg("npm://left-pad", "left-pad", "npm", "1.1.0");
        // A null name and a new description: the assertions show that the server keeps the stored
        // name, adds the description and appends 1.1.0 after 1.0.0.
        update.setName(null);
        update.setDescription("pads left");
        client.packages().createOrUpdate(update);

        MetadataPackage found = client.packages().findPackageById("npm://left-pad");
        assertEquals("left-pad", found.getName());
        assertEquals("pads left", found.getDescription());
        assertEquals(List.of("1.0.0", "1.1.0"), found.getVersions().stream().map(MetadataVersion::getName).collect(Collectors.toList()));
        assertEquals(LEAD_PATH, found.getVersions().get(0).getRepos().get(0).getLeadFilePath());
    }

    @Test
    void updateVersionStatisticsAndFindTheVersion() {
        client.packages().createOrUpdate(pkg("npm://left-pad", "left-pad", "npm", "1.0.0", "1.1.0"));
        // Statistics are keyed by repo name, "/" and lead file path, which here points at version
        // 1.0.0 only.
        MetadataStatistics stats = new MetadataStatistics(List.of(new MetadataItemStatistics("npm-local/" + LEAD_PATH, 3L)));
        client.versions().updateVersionStatistics(stats);
        // Sent twice so the counts add up: 3 + 3 gives 6 for version 1.0.0 and for the package
        // total, while 1.1.0 is left with no stats at all.
        client.versions().updateVersionStatistics(stats);

        assertEquals(6, client.versions().findVersionByName("npm://left-pad", "1.0.0").getStats().getDownloadCount());
        assertNull(client.versions().findVersionByName("npm://left-pad", "1.1.0").getStats());
        assertEquals(6, client.packages().findPackageById("npm://left-pad").getStats().getDownloadsCount());
    }

    @Test
    void deletePathRemovesTheVersionAndASecondDeleteIsNoError() {
        client.packages().createOrUpdate(pkg("npm://left-pad", "left-pad", "npm", "1.0.0", "1.1.0"));
        // Only the version whose repo holds this path is removed; 1.1.0 remains.
        client.paths().deletePath(new MetadataVersionRepo("npm-local", LEAD_PATH));

        assertNull(client.versions().findVersionByName("npm://left-pad", "1.0.0"));
        assertEquals("1.1.0", client.versions().findVersionByName("npm://left-pad", "1.1.0").getName());
        // Deleting a path that is already gone throws nothing.
        client.paths().deletePath(new MetadataVersionRepo("npm-local", LEAD_PATH));
    }

    @Test
    void searchPackagesAndVersions() {
        client.packages().createOrUpdate(pkg("npm://a", "a", "npm", "1.0.0", "2.0.0"));
        client.packages().createOrUpdate(pkg("npm://b", "b", "npm", "1.2.0"));
        // Package c has no versions, so pkg sets its version list to null.
        client.packages().createOrUpdate(pkg("npm://c", "c", "npm"));
        client.packages().createOrUpdate(pkg("maven://d", "d", "maven", "1.0.0"));

        // Filters npm packages, includes versions, sorts by name descending and limits to 2: of a,
        // b and c that leaves c then b, and maven package d never matches.
        SearchResponse<MetadataPackage> packages = client.search().packages(Map.of("package_type", "npm"),
                List.of(MetadataAttribute.VERSIONS), SortTypeEnum.DESC, List.of("name"), 2);
        assertEquals(List.of("c", "b"), packages.getResults().stream().map(MetadataPackage::getName).collect(Collectors.toList()));
        assertEquals("1.2.0", packages.getResults().get(1).getVersions().get(0).getName());

        // Version names matching "1.*" in repos matching "npm-*" give 1.0.0 of a and 1.2.0 of b.
        // a's 2.0.0 fails the name filter, and d's 1.0.0 lives in "maven-local". A null limit sets
        // no page size.
        SearchResponse<MetadataVersion> versions = client.search().versions(Map.of("name", "1.*", "repos.name", "npm-*"),
                List.of(MetadataAttribute.FILES), SortTypeEnum.ASC, List.of("name"), null);
        List<MetadataVersion> results = versions.getResults();
        assertEquals(List.of("1.0.0", "1.2.0"), results.stream().map(MetadataVersion::getName).collect(Collectors.toList()));
        assertNull(results.get(0).getRepos(), "only included list attributes are returned");
    }

    @Test
    void pingServiceIdAndSupportBundle() throws IOException {
        assertTrue(client.system().ping());
        assertTrue(client.system().getServiceId().startsWith("jfmd@"));

        SupportBundleConfig config = new SupportBundleConfig();
        config.setId("bundle-7");
        List<String> entries = new ArrayList<>();
        String summary = null;
        // The response and the zip stream share one try block, so both are closed even when an
        // assertion fails. The map adds a header to this call only.
        try (CloseableHttpResponse response = client.system().supportBundle(config, 5000, Map.of("X-Node-Id", "node-1"));
             ZipInputStream zip = new ZipInputStream(response.getEntity().getContent())) {
            assertEquals(200, response.getStatusLine().getStatusCode());
            // Each entry is read in full before the next one is opened. summary keeps the content
            // of the entry whose name ends in summary.json.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                entries.add(entry.getName());
                String content = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                summary = entry.getName().endsWith("summary.json") ? content : summary;
            }
        }
        assertEquals(List.of("metadata/bundle-config.json", "metadata/summary.json"), entries);
        assertTrue(summary.contains("\"bundle_id\" : \"bundle-7\""), summary);
    }

    @Test
    void userTokenIsSentOnlyByTheClientMadeWithIt() {
        // useActivePrincipalAuth returns a client bound to the given token. The plain call that
        // follows goes out with the builder's service token again, so the override does not stick
        // to the shared client.
        client.packages().useActivePrincipalAuth("user-token").findPackageById("npm://x");
        client.packages().findPackageById("npm://y");
        client.paths().useActivePrincipalAuth("user-token").deletePath(new MetadataVersionRepo("npm-local", "x"));
        client.system().useActivePrincipalAuth("user-token").getServiceId();

        List<String> requests = server.requests();
        assertEquals("GET /metadata/api/v1/packages/npm%3A%2F%2Fx Bearer user-token trace-1", requests.get(0));
        assertEquals("GET /metadata/api/v1/packages/npm%3A%2F%2Fy Bearer service-token trace-1", requests.get(1));
        assertTrue(requests.get(2).startsWith("DELETE /metadata/api/v1/path/npm-local/x Bearer user-token"), requests.get(2));
        assertTrue(requests.get(3).endsWith("Bearer user-token trace-1"), requests.get(3));
    }

    @Test
    void serverErrorIsThrownOrReadAsNotFound() throws IOException {
        // No delay and status 500 with the "disk full" body on every path.
        HttpServer failing = fakeServer(0, 500);
        try (MetadataClient failingClient = MetadataClientBuilder.newBuilder().serverUrl(url(failing)).create()) {
            // A failing write surfaces as IllegalStateException whose message has both the status
            // and the server's error text.
            IllegalStateException e = assertThrows(IllegalStateException.class,
                    () -> failingClient.packages().createOrUpdate(pkg("npm://a", "a", "npm")));
            assertTrue(e.getMessage().contains("500") && e.getMessage().contains("disk full"), e.getMessage());
            // The same error reads as null for a lookup but throws MetadataClientException for a
            // delete.
            assertNull(failingClient.packages().findPackageById("npm://a"));
            assertThrows(MetadataClientException.class,
                    () -> failingClient.paths().deletePath(new MetadataVersionRepo("npm-local", "x")));
        } finally {
            failing.stop(0);
        }
    }

    @Test
    void timeout() throws IOException {
        // The reply comes after 500 ms, longer than the client's 100 ms socket timeout set below.
        HttpServer slow = fakeServer(500, 200);
        try (MetadataClient slowClient = MetadataClientBuilder.newBuilder().serverUrl(url(slow)).socketTimeout(100).create()) {
            MetadataClientException e = assertThrows(MetadataClientException.class, () -> slowClient.system().ping());
            // The timeout is wrapped in MetadataClientException with the SocketTimeoutException as
            // its cause.
            assertTrue(e.getCause() instanceof SocketTimeoutException, String.valueOf(e.getCause()));
            // A lookup that times out returns null, as it does for a server error.
            assertNull(slowClient.packages().findPackageById("npm://a"));
            assertThrows(MetadataClientException.class,
                    () -> slowClient.paths().deletePath(new MetadataVersionRepo("npm-local", "x")));
        } finally {
            slow.stop(0);
        }
    }

    private static HttpServer fakeServer(long delayMillis, int status) throws IOException {
        // Binds to loopback on any free port; a backlog of 0 leaves the queue length to the system
        // default.
        HttpServer fake = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fake.createContext("/", exchange -> {
            // Closing the exchange in try-with-resources ends each reply, including when the sleep
            // is interrupted.
            try (exchange) {
                Thread.sleep(delayMillis);
                byte[] body = "{\"errors\":[{\"message\":\"disk full\"}]}".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                // The length sent is the exact byte count of the body written next.
                exchange.sendResponseHeaders(status, body.length);
                exchange.getResponseBody().write(body);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching InterruptedException clears.
                Thread.currentThread().interrupt();
            }
        });
        fake.start();
        return fake;
    }

    private static String url(HttpServer server) {
        // Uses the port the server was actually bound to, since it was started on port 0.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
