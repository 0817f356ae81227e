/*
 * Drives each plugin job end to end on a PluginFixture built in a fresh temporary folder. The
 * fixture's start() writes the configuration and repository data and boots the plugin; each test
 * then calls the entry point the host would call (Boot.init, Boot.refreshProperties, or a
 * PluginAgent or DiffendAgent method). Results are read back through the fixture: artifact
 * properties through f.property, files under f.data, and the inventory JSON that project() parses
 * with Jackson. ConfigProperties is read through static getters, so every test starts its own
 * fixture before it asserts on them.
 */
package com.lorlerix.artifactory.plugin.engine;

import static com.lorlerix.artifactory.plugin.PluginFixture.path;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lorlerix.artifactory.plugin.PluginFixture;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.codec.digest.DigestUtils;
import org.artifactory.exception.CancelException;
import org.artifactory.repo.RepoPath;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.scanner.Inventory;

/** One test a job, through the plugin's entry points as the host calls them. */
class PluginJobsTest {

    /**
     * JUnit gives each test method a new empty directory, so the fixture built on it never sees
     * files from another test.
     */
    @TempDir
    Path root;

    @Test
    void initLoadsConfigAndStartsServicesAndNeverThrows() throws IOException {
        // After a normal start the settings load without a major error, and the getters return the
        // values that follow from the fixture's default configuration.
        PluginFixture f = new PluginFixture(root).start();
        assertFalse(ConfigProperties.isMajorConfigErrors());
        assertEquals("http://api-localhost:18080", ConfigProperties.getWssUrlV2());
        assertEquals(List.of("*.jar", "*.js"), ConfigProperties.getScaCronContentIncludes());

        // Second init with the properties file deleted, the repositories cleared and null passed
        // for both middle arguments: init has to return normally and only record a major config
        // error, and the NOP logger discards whatever it logs.
        Files.delete(f.plugins.resolve("lorlerix-artifactory-plugin.properties"));
        f.repositories = null;
        Boot.init(org.slf4j.helpers.NOPLogger.NOP_LOGGER, null, null, f.plugins.toString());
        assertTrue(ConfigProperties.isMajorConfigErrors());
    }

    @Test
    void refreshRereadsConfigFromSameFolder() throws IOException {
        PluginFixture f = new PluginFixture(root).start();
        // Only the file on disk changes and there is no new init, so the renamed product proves
        // that refreshProperties rereads the folder given at start.
        f.config.put("sca.cron.productName", "renamed");
        f.writeConfig();
        Boot.refreshProperties();
        assertEquals("renamed", ConfigProperties.getScaCronProduct());
    }

    @Test
    void repositoriesScanWritesPropertiesPoliciesAndInventory() throws IOException {
        PluginFixture f = new PluginFixture(root).start();
        // One scan over every repository the configuration selects; the assertions below check
        // per-artifact properties, then the repository root (empty path), then the inventory.
        new PluginAgent().runRepositoriesScan();

        assertEquals("The good library", f.property("libs-local", "lib/good-1.0.jar", "WSS-Description"));
        assertEquals("https://example.org/good", f.property("libs-local", "lib/good-1.0.jar", "WSS-Homepage-Url"));
        assertEquals("MIT", f.property("libs-local", "lib/good-1.0.jar", "WSS-Licenses"));
        // Each vulnerability gives three properties whose names end in its id: the link, then the
        // severity and the score.
        assertEquals("https://nvd.nist.gov/vuln/detail/CVE-2020-1111", f.property("libs-local", "lib/good-1.0.jar", "WSS-Vulnerability-CVE-2020-1111"));
        assertEquals("high", f.property("libs-local", "lib/good-1.0.jar", "WSS-Vulnerability-Severity-CVE-2020-1111"));
        assertEquals("7.5", f.property("libs-local", "lib/good-1.0.jar", "WSS-Vulnerability-Score-CVE-2020-1111"));
        // Every scanned artifact gets a policy status, and a violated one also gets the policy's
        // name and action.
        assertEquals("Not Violated", f.property("libs-local", "lib/good-1.0.jar", "WSS-Policy-Violation-Status"));
        assertEquals("Violated", f.property("libs-local", "lib/bad-1.0.jar", "WSS-Policy-Violation-Status"));
        assertEquals("No GPL", f.property("libs-local", "lib/bad-1.0.jar", "WSS-Policy-Details"));
        assertEquals("Reject", f.property("libs-local", "lib/bad-1.0.jar", "WSS-Policy-Action"));
        // The empty path is the repository root; with bad-1.0.jar violated the whole repository is
        // marked Violated, and the root also records when validation ran.
        assertEquals("Violated", f.property("libs-local", "", "WSS-Policy-Violation-Status"));
        assertNotNull(f.property("libs-local", "", "WSS-Policy-Validation-Time"));
        // Unsupported (docker) and excluded repositories are left alone.
        assertTrue(f.repositories.getAllProperties("docker-local").isEmpty());
        assertTrue(f.repositories.getAllProperties("other-local").isEmpty());

        // The archive went in with its extracted files: inner.jar, nested.zip and, one level down, deep.js.
        Inventory.Project project = project(f, "cron-product", "libs-local");
        // Only top-level artifacts become libraries, so the archive counts as one library however
        // many files it contains.
        assertEquals(List.of("app.zip", "bad-1.0.jar", "good-1.0.jar"),
                project.libraries.stream().map(l -> l.artifactId).sorted().collect(Collectors.toList()));
        // children is 3: inner.jar and nested.zip from the first level plus deep.js from inside
        // nested.zip.
        assertEquals(3, project.libraries.stream().filter(l -> "app.zip".equals(l.artifactId)).findFirst().get().children);
    }

    @Test
    void afterCreateScansTheArtifactAndAppendsItToInventory() throws IOException {
        PluginFixture f = new PluginFixture(root).start();
        // A copy of the GOOD bytes under a new name, so the trigger has an artifact that no
        // earlier scan has touched.
        f.write("libs-local/lib/copy.jar", PluginFixture.GOOD);
        new PluginAgent().afterCreate(path("libs-local", "lib/copy.jar"));

        assertEquals("MIT", f.property("libs-local", "lib/copy.jar", "WSS-Licenses"));
        assertEquals("Not Violated", f.property("libs-local", "lib/copy.jar", "WSS-Policy-Violation-Status"));
        assertNotNull(f.property("libs-local", "lib/copy.jar", "WSS-Policy-Validation-Time"));
        // Trigger scans report to the triggers product, not the cron product the repositories scan
        // uses, and here the new artifact is the first library of the libs-local project.
        assertEquals("copy.jar", project(f, "triggers-product", "libs-local").libraries.get(0).artifactId);
    }

    @Test
    void beforeDownloadRejectsViolatedArtifactAndLetsOthersThrough() throws IOException {
        PluginFixture f = new PluginFixture(root).start();
        PluginAgent agent = new PluginAgent();
        RepoPath bad = path("libs-local", "lib/bad-1.0.jar");
        // The supplier gives the virtual path the user asked for, while the second argument is the
        // local path whose properties decide; a Violated artifact is cancelled with HTTP 403.
        CancelException e = assertThrows(CancelException.class, () -> agent.beforeDownload(() -> path("libs-virtual", "lib/bad-1.0.jar"), bad));
        assertEquals(403, e.getErrorCode());

        RepoPath good = path("libs-local", "lib/good-1.0.jar");
        // A clean artifact passes without an exception, and the check still writes its status
        // property.
        agent.beforeDownload(() -> good, good);
        assertEquals("Not Violated", f.property("libs-local", "lib/good-1.0.jar", "WSS-Policy-Violation-Status"));

        // Validated since: the policy stored in the properties decides, even with the server unreachable.
        f.config.put("apiKey", "wrong");
        // The refresh is needed for the agent to pick up the wrong key before the third call.
        f.writeConfig();
        Boot.refreshProperties();
        assertThrows(CancelException.class, () -> agent.beforeDownload(() -> bad, bad));
    }

    @Test
    void afterRemoteDownloadTakesSha1FromOriginAndScans() throws IOException {
        // Port 0 lets the OS choose a free port on the loopback address; every request gets the
        // BAD bytes with a 200 status.
        HttpServer origin = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        origin.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, PluginFixture.BAD.length);
            exchange.getResponseBody().write(PluginFixture.BAD);
            exchange.close();
        });
        origin.start();
        try {
            // Extra key=value settings after the root make maven-remote a remote repository whose
            // url points at that origin.
            PluginFixture f = new PluginFixture(root, "maven-remote.type=remote",
                    "maven-remote.url=http://127.0.0.1:" + origin.getAddress().getPort() + "/maven2").start();
            // The cached file differs from the origin's: the origin's sha1 is the one scanned.
            f.write("maven-remote-cache/org/bad/bad-1.0.jar", "partial".getBytes());
            new PluginAgent().afterRemoteDownload(() -> path("maven-remote", "org/bad/bad-1.0.jar"), path("maven-remote", "org/bad/bad-1.0.jar"));

            // The status is set on the remote path while the scan metadata lands under the -cache
            // repository, so both keys are checked.
            assertEquals("Violated", f.property("maven-remote", "org/bad/bad-1.0.jar", "WSS-Policy-Violation-Status"));
            assertEquals("GPL-3.0", f.property("maven-remote-cache", "org/bad/bad-1.0.jar", "WSS-Licenses"));
            // The inventory holds the sha1 of the origin's bytes, not of the partial cached file,
            // which shows where the checksum came from.
            assertEquals(DigestUtils.sha1Hex(PluginFixture.BAD), project(f, "triggers-product", "maven-remote").libraries.get(0).sha1);
        } finally {
            // stop(0) shuts the origin down at once, and the finally block does so even when an
            // assertion fails.
            origin.stop(0);
        }
    }

    @Test
    void diffendAgentWithMockClientRejectsBlockedPackage() throws IOException {
        new PluginFixture(root).start();
        // The agent reads its settings and query answers from the plugins folder; under the
        // default strictness left-pad is refused with 403 and react-dom passes.
        DiffendAgent agent = new DiffendAgent(root.resolve("plugins").toString());
        RepoPath leftPad = path("npm-remote", "left-pad/-/left-pad-1.3.0.tgz");
        CancelException e = assertThrows(CancelException.class, () -> agent.beforeRemoteDownload(() -> leftPad, leftPad));
        assertEquals(403, e.getErrorCode());
        RepoPath unknown = path("npm-remote", "react-dom/-/react-dom-18.0.0.tgz");
        agent.beforeRemoteDownload(() -> unknown, unknown);
    }

    @Test
    void packagesScanQuarantinesBlockedPackages() throws IOException {
        PluginFixture f = new PluginFixture(root).start();
        // The scan moves the blocked package out of the remote cache into quarantine-local, stored
        // under its bare file name, and leaves lodash where it was.
        new DiffendAgent(f.plugins.toString()).runPackagesScan();
        assertTrue(Files.isRegularFile(f.data.resolve("quarantine-local/left-pad-1.3.0.tgz")));
        assertFalse(Files.exists(f.data.resolve("npm-remote-cache/left-pad/-/left-pad-1.3.0.tgz")));
        assertTrue(Files.isRegularFile(f.data.resolve("npm-remote-cache/lodash/-/lodash-4.17.21.tgz")));
    }

    /**
     * Parses the inventory file and returns the named project of the named product; a missing
     * product fails with the whole inventory text in the message, and a missing project throws
     * NoSuchElementException from orElseThrow().
     */
    static Inventory.Project project(PluginFixture f, String product, String project) throws IOException {
        Inventory inventory = new ObjectMapper().readValue(f.inventory(), Inventory.class);
        Inventory.Product p = inventory.products.stream().filter(x -> x.name.equals(product)).findFirst().orElse(null);
        assertNotNull(p, "product " + product + " in " + f.inventory());
        return p.projects.stream().filter(x -> x.name.equals(project)).findFirst().orElseThrow();
    }
}
