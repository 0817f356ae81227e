/*
 * Checks the rules the jobs rest on, one at a time: which repositories are selected, the dry-run
 * levels of the triggers and the packages scan, how strictness and policies decide a package
 * download, how the HTTP client logs in and keeps its poll cursor, and when the cron scan holds
 * back an inventory update. Each test adjusts f.config before start(), or rewrites it and calls
 * Boot.refreshProperties, then calls an agent entry point and reads files and properties back.
 * Every parameterized row runs in its own temporary folder with its own fixture.
 */
package com.lorlerix.artifactory.plugin.engine;

import static com.lorlerix.artifactory.plugin.PluginFixture.path;
import static com.lorlerix.artifactory.plugin.engine.PluginJobsTest.project;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlerix.artifactory.plugin.PluginFixture;
import com.lorlerix.artifactory.plugin.artifactory.ServicesManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.artifactory.exception.CancelException;
import org.artifactory.repo.RepoPath;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import standin.diffend.DiffendServer;

/** The rules and error paths the jobs rest on. */
class PluginRulesTest {

    /**
     * The package refused by default; shared by the tests that need one refused download.
     */
    private static final RepoPath LEFT_PAD = path("npm-remote", "left-pad/-/left-pad-1.3.0.tgz");

    @TempDir
    Path root;

    @Test
    void repositoriesAreChosenByIncludesAndExcludesWithExcludesWinning() throws IOException {
        PluginFixture f = new PluginFixture(root).start();
        // docker and virtual repositories are never scanned; a remote repository counts by its cache.
        assertEquals(Set.of("libs-local", "quarantine-local", "npm-remote-cache"), Set.copyOf(ServicesManager.getRepositoriesService()
                .searchFroRepoKeys(List.of(Pattern.compile(".*")), List.of(Pattern.compile("other-.*")))));
        // With no include patterns nothing is selected, rather than everything.
        assertTrue(ServicesManager.getRepositoriesService().searchFroRepoKeys(List.of(), List.of()).isEmpty());

        // Triggers: an excluded repository and an ignored file are not scanned.
        f.write("libs-local/lib/good-1.0.pom", PluginFixture.GOOD);
        PluginAgent agent = new PluginAgent();
        // Both calls must return quietly: other-local matches an exclude, and a .pom is a file
        // type the trigger skips.
        agent.afterCreate(path("other-local", "other.jar"));
        agent.afterCreate(path("libs-local", "lib/good-1.0.pom"));
        assertTrue(f.repositories.getAllProperties("other-local").isEmpty());
        // libs-local has no properties at all, so neither the .pom nor the repository root was
        // written.
        assertTrue(f.repositories.getAllProperties("libs-local").isEmpty());
    }

    @Test
    void triggersDryRunLevels() throws IOException {
        PluginFixture f = new PluginFixture(root);
        // With check, the policy is evaluated and properties are written, but a violated download
        // is let through and no inventory.json is produced.
        f.config.put("sca.triggers.dryrun", "check");
        f.start();
        RepoPath bad = path("libs-local", "lib/bad-1.0.jar");
        new PluginAgent().beforeDownload(() -> bad, bad);
        assertEquals("Violated", f.property("libs-local", "lib/bad-1.0.jar", "WSS-Policy-Violation-Status"));
        assertFalse(Files.exists(f.scanner.resolve("inventory.json")));

        // With upload the same violated download is refused, yet there is still no inventory file.
        f.config.put("sca.triggers.dryrun", "upload");
        f.writeConfig();
        Boot.refreshProperties();
        assertThrows(CancelException.class, () -> new PluginAgent().beforeDownload(() -> bad, bad));
        assertFalse(Files.exists(f.scanner.resolve("inventory.json")));
    }

    @ParameterizedTest
    @CsvSource({"flagged, lodash, 4.17.21, true", "flagged, react, 18.0.0, false", "blocked, lodash, 4.17.21, false",
            "unscanned, react, 18.0.0, true"})
    void diffendStrictnessDecidesTheRejection(String strictness, String name, String version, boolean rejected) throws IOException {
        PluginFixture f = new PluginFixture(root);
        f.config.put("scd.beforeRemoteDownload.strictness", strictness);
        f.start();
        DiffendAgent agent = new DiffendAgent(f.plugins.toString());
        RepoPath rp = path("npm-remote", name + "/-/" + name + "-" + version + ".tgz");
        if (rejected) {
            assertThrows(CancelException.class, () -> agent.beforeRemoteDownload(() -> rp, rp));
        } else {
            agent.beforeRemoteDownload(() -> rp, rp);
        }
    }

    @Test
    void diffendAgentWhoseClientFailedLetsDownloadsPass() throws IOException {
        PluginFixture f = new PluginFixture(root);
        // A mock file that is not JSON breaks the client; the agent must then let even the blocked
        // left-pad through rather than throw.
        Files.writeString(f.plugins.resolve("diffend-query-mock.json"), "not json");
        f.start();
        new DiffendAgent(f.plugins.toString()).beforeRemoteDownload(() -> LEFT_PAD, LEFT_PAD);
    }

    @Test
    void diffendBlockedPackageIsLeftAloneWhenItsPolicyPasses() throws IOException {
        PluginFixture f = new PluginFixture(root);
        // With policies checked, a blocked package is still downloaded when no policy rejects it,
        // and updateWss records it in the diffend product under the -cache project.
        f.config.put("scd.checkPolicies", "true");
        f.config.put("scd.updateWss", "true");
        f.start();
        new DiffendAgent(f.plugins.toString()).beforeRemoteDownload(() -> LEFT_PAD, LEFT_PAD);
        assertEquals("left-pad-1.3.0.tgz", project(f, "diffend-product", "npm-remote-cache").libraries.get(0).artifactId);

        // A policy that rejects it by name.
        PluginFixture g = new PluginFixture(root.resolve("second"));
        g.config.putAll(f.config);
        Files.writeString(g.scanner.resolve("policies.json"), "[{\"name\":\"No pads\",\"action\":\"Reject\",\"names\":[\"left-pad-*\"]}]");
        g.start();
        DiffendAgent agent = new DiffendAgent(g.plugins.toString());
        assertThrows(CancelException.class, () -> agent.beforeRemoteDownload(() -> LEFT_PAD, LEFT_PAD));
    }

    @ParameterizedTest
    @CsvSource(value = {"true, quarantine-local, true", "false, missing-local, false", "false, libs-virtual, false"})
    void packagesScanDryRunAndQuarantineTarget(boolean dryRun, String quarantine, boolean kept) throws IOException {
        PluginFixture f = new PluginFixture(root);
        f.config.put("scd.cron.dryrun", String.valueOf(dryRun));
        f.config.put("scd.cron.quarantine", quarantine);
        f.start();
        new DiffendAgent(f.plugins.toString()).runPackagesScan();
        // Dry run changes nothing; a missing or non-local quarantine repository means the package is deleted.
        assertEquals(kept, Files.exists(f.data.resolve("npm-remote-cache/left-pad/-/left-pad-1.3.0.tgz")));
        // No row puts anything in quarantine: dry run moves nothing, and the other targets are
        // missing or not local.
        assertFalse(Files.exists(f.data.resolve("quarantine-local/left-pad-1.3.0.tgz")));
        // lodash is never touched, whatever the row.
        assertTrue(Files.exists(f.data.resolve("npm-remote-cache/lodash/-/lodash-4.17.21.tgz")));
    }

    @ParameterizedTest
    @CsvSource({"dev@example.com, true", "stranger@example.com, false"})
    void httpDiffendClientLogsInAndQueriesWithoutMockFiles(String email, boolean loggedIn) throws IOException {
        // Data for the HTTP server: one known user with a user key and one blocked package, so
        // only the first row's email can log in.
        Path diffendData = Files.writeString(Files.createDirectories(root).resolve("diffend.json"), "{\"users\":[{\"email\":\"dev@example.com\","
                + "\"userKey\":\"user-key\"}],\"packages\":[{\"registry\":\"npm\",\"package\":\"left-pad\",\"version\":\"1.3.0\",\"status\":\"blocked\"}]}");
        try (DiffendServer server = new DiffendServer(0, diffendData)) {
            PluginFixture f = new PluginFixture(root);
            // Without the mock file the agent has to use the HTTP client.
            Files.delete(f.plugins.resolve("diffend-query-mock.json"));
            // The login host is api-<wssUrl host>; all HTTP goes through the loopback server as the proxy, so no name is resolved here.
            f.config.put("useProxy", "true");
            f.config.put("proxyHost", "127.0.0.1");
            f.config.put("proxyPort", String.valueOf(server.getPort()));
            f.config.put("scd.auth.email", email);
            f.start();
            DiffendAgent agent = new DiffendAgent(f.plugins.toString());
            if (loggedIn) {
                assertThrows(CancelException.class, () -> agent.beforeRemoteDownload(() -> LEFT_PAD, LEFT_PAD));
            } else {
                // A refused login leaves the client without answers: the download passes and nothing is quarantined.
                agent.beforeRemoteDownload(() -> LEFT_PAD, LEFT_PAD);
            }
            // The packages scan polls for blocked packages; only a logged-in client finds left-pad
            // and quarantines it.
            agent.runPackagesScan();
            assertEquals(loggedIn, Files.exists(f.data.resolve("quarantine-local/left-pad-1.3.0.tgz")));
            if (!loggedIn) {
                // The failed poll kept its cursor: once the login works, the whole blocked history is asked for.
                f.config.put("scd.auth.email", "dev@example.com");
                f.writeConfig();
                // The same agent instance is reused, so its poll state carries over from the
                // failed scan into the next one.
                Boot.refreshProperties();
                agent.runPackagesScan();
                assertTrue(Files.exists(f.data.resolve("quarantine-local/left-pad-1.3.0.tgz")));
            }
        }
    }

    @Test
    void cronInventoryUpdateIsHeldBackForViolatedRepositoryUnlessForced() throws IOException {
        PluginFixture f = new PluginFixture(root);
        // forceUpdate false holds back the inventory for any repository with a violation;
        // libs-local holds bad-1.0.jar, quarantine-local has no violation.
        f.config.put("sca.cron.forceUpdate", "false");
        f.start();
        new PluginAgent().runRepositoriesScan();
        assertEquals("Violated", f.property("libs-local", "", "WSS-Policy-Violation-Status"));
        // Only the repository without violations reached the inventory.
        assertTrue(f.inventory().contains("\"quarantine-local\""));
        assertFalse(f.inventory().contains("\"libs-local\""));
    }
}
