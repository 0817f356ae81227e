// Example host: does the repository manager's part for the plugin and no more (a stand-in, not the real
// product). It builds the folder-backed Repositories and Searches over a work copy of the sample, starts
// the Diffend/login/remote-registry stand-in server, calls Boot.init, creates PluginAgent and DiffendAgent
// and runs the trigger named on its command line, then prints what came of it.
//
// Usage: ExampleHost <trigger> [<repoKey>/<path>]   (the trigger and path may also come as one argument)
//   triggers: repositories-scan, after-create, before-download, after-remote-download,
//             diffend-before-remote-download, diffend-packages-scan, refresh
// Settings (system properties): standin.sample (default "sample"), standin.work (default
// "target/standin-work"; copied from the sample when missing), standin.fresh=true (copy the sample again),
// standin.log (the plugin's log level, default INFO), lorlerix.scanner.data (default <work>/scanner).
package standin.artifactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ch.qos.logback.classic.Level;
import com.lorlerix.artifactory.plugin.engine.Boot;
import com.lorlerix.artifactory.plugin.engine.DiffendAgent;
import com.lorlerix.artifactory.plugin.engine.PluginAgent;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;
import org.artifactory.exception.CancelException;
import org.artifactory.repo.HttpRepositoryConfiguration;
import org.artifactory.repo.RepoPath;
import org.artifactory.repo.RepoPathFactory;
import org.artifactory.repo.RepositoryConfiguration;
import org.artifactory.request.Request;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import standin.diffend.DiffendServer;
import standin.scanner.ScannerServer;

public final class ExampleHost {

    private static final String PLUGIN_PROPERTIES = "lorlerix-artifactory-plugin.properties";

    private final FolderRepositories repositories;
    private final Path upstream;

    private ExampleHost(FolderRepositories repositories, Path upstream) {
        this.repositories = repositories;
        this.upstream = upstream;
    }

    public static void main(String[] args) throws Exception {
        List<String> words = Arrays.stream(args).flatMap(a -> Arrays.stream(a.trim().split("\\s+")))
                .filter(w -> !w.isEmpty() && !w.startsWith("${")).collect(Collectors.toList());
        if (words.isEmpty()) {
            System.err.println("usage: ExampleHost <trigger> [<repoKey>/<path>]; triggers: repositories-scan, after-create,"
                    + " before-download, after-remote-download, diffend-before-remote-download, diffend-packages-scan, refresh");
            System.exit(2);
        }
        Path work = prepareWork(Paths.get(System.getProperty("standin.sample", "sample")),
                Paths.get(System.getProperty("standin.work", "target/standin-work")));
        if (System.getProperty(ScannerServer.DATA_PROPERTY) == null) {
            System.setProperty(ScannerServer.DATA_PROPERTY, work.resolve("scanner").toString());
        }
        ((ch.qos.logback.classic.Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME)).setLevel(Level.WARN);
        Logger logger = LoggerFactory.getLogger("lorlerix-artifactory-plugin");
        ((ch.qos.logback.classic.Logger) logger).setLevel(Level.toLevel(System.getProperty("standin.log"), Level.INFO));

        Path pluginsDir = work.resolve("plugins");
        FolderRepositories repositories = new FolderRepositories(work.resolve("data"));
        FolderSearches searches = new FolderSearches(repositories);
        ExampleHost host = new ExampleHost(repositories, work.resolve("upstream"));
        DiffendServer started;
        try {
            started = new DiffendServer(wssPort(pluginsDir), work.resolve("diffend").resolve("diffend.json"));
        } catch (BindException e) {
            System.err.println("port " + wssPort(pluginsDir) + " of wssUrl is in use (another example host running?): " + e.getMessage());
            System.exit(1);
            return;
        }
        try (DiffendServer server = started) {
            for (String key : repositories.getRemoteRepositories()) {
                HttpRepositoryConfiguration remote = (HttpRepositoryConfiguration) repositories.getRepositoryConfiguration(key);
                server.serveRemote(remote.getUrl(), host.upstream.resolve(key), remote.getUsername(), remote.getPassword());
            }
            Map<String, Map<String, String>> propertiesBefore = host.allProperties();
            Set<String> filesBefore = host.allFiles();
            String inventoryBefore = ScannerServer.get().describeInventory();

            // The repository manager's part: init, then the agents, in this order.
            Boot.init(logger, repositories, searches, pluginsDir.toString());
            PluginAgent agent = new PluginAgent();
            DiffendAgent diffend = new DiffendAgent(pluginsDir.toString());

            System.out.println("== trigger: " + String.join(" ", words));
            host.run(words.get(0), words.size() > 1 ? words.get(1) : null, agent, diffend);

            host.report(propertiesBefore, filesBefore, inventoryBefore);
        }
        System.exit(0);
    }

    /**
     * Each run calls one agent method by hand for the trigger it names. The repository manager
     * calls its plugins' hooks itself, on its own events such as uploads, downloads and scheduled
     * jobs.
     */
    private void run(String trigger, String path, PluginAgent agent, DiffendAgent diffend) throws IOException {
        switch (trigger) {
            case "repositories-scan":
                agent.runRepositoriesScan();
                return;
            case "diffend-packages-scan":
                diffend.runPackagesScan();
                return;
            case "refresh":
                Boot.refreshProperties();
                System.out.println("configuration reloaded; major configuration errors: " + ConfigProperties.isMajorConfigErrors());
                return;
            default:
                break;
        }
        if (path == null || !path.contains("/")) {
            throw new IllegalArgumentException("trigger '" + trigger + "' needs a <repoKey>/<path>");
        }
        RepoPath requested = RepoPathFactory.create(path.substring(0, path.indexOf('/')), path.substring(path.indexOf('/') + 1));
        Request request = () -> requested;
        RepoPath resolved = resolve(requested);
        if (resolved == null) {
            System.out.println("not found (404): " + requested);
            return;
        }
        switch (trigger) {
            case "after-create":
                if (!isRemote(resolved.getRepoKey()) && Files.isRegularFile(repositories.fileOf(resolved))) {
                    agent.afterCreate(resolved);
                } else {
                    System.out.println("after-create needs a file of a local repository: " + resolved);
                }
                return;
            case "before-download":
                if (isRemote(resolved.getRepoKey()) && !Files.isRegularFile(repositories.fileOf(resolved))) {
                    System.out.println("not cached yet; beforeDownload is called for stored files: " + resolved);
                    return;
                }
                try {
                    agent.beforeDownload(request, resolved);
                    System.out.println("download allowed: " + resolved + " (" + Files.size(repositories.fileOf(resolved)) + " bytes)");
                } catch (CancelException e) {
                    System.out.println("DOWNLOAD REJECTED: status " + e.getErrorCode() + ": " + e.getMessage() + " (" + resolved + ")");
                }
                return;
            case "after-remote-download":
                if (downloadToCache(resolved)) {
                    agent.afterRemoteDownload(request, resolved);
                }
                return;
            case "diffend-before-remote-download":
                try {
                    diffend.beforeRemoteDownload(request, resolved);
                    System.out.println("remote download allowed: " + resolved);
                    downloadToCache(resolved);
                } catch (CancelException e) {
                    System.out.println("REMOTE DOWNLOAD REJECTED: status " + e.getErrorCode() + ": " + e.getMessage() + " (" + resolved + ")");
                }
                return;
            default:
                throw new IllegalArgumentException("unknown trigger '" + trigger + "'");
        }
    }

    /** A virtual repository's path resolves to the first member that has the file (a remote has it upstream). */
    private RepoPath resolve(RepoPath requested) {
        RepositoryConfiguration config = repositories.getRepositoryConfiguration(requested.getRepoKey());
        if (config instanceof FolderRepositoryConfiguration && "virtual".equals(config.getType())) {
            for (String member : ((FolderRepositoryConfiguration) config).getRepositories()) {
                RepoPath candidate = resolve(RepoPathFactory.create(member, requested.getPath()));
                if (candidate != null) {
                    return candidate;
                }
            }
            return null;
        }
        if (config == null) {
            return null;
        }
        boolean stored = Files.isRegularFile(repositories.fileOf(requested));
        boolean upstreamHasIt = isRemote(requested.getRepoKey()) && Files.isRegularFile(upstream.resolve(requested.getRepoKey()).resolve(requested.getPath()));
        return stored || upstreamHasIt ? requested : null;
    }

    private boolean isRemote(String repoKey) {
        RepositoryConfiguration config = repositories.getRepositoryConfiguration(repoKey);
        return config != null && "remote".equals(config.getType());
    }

    /** Fetches a remote repository's file from its URL into the cache, as the repository manager does. */
    private boolean downloadToCache(RepoPath repoPath) throws IOException {
        if (!isRemote(repoPath.getRepoKey())) {
            System.out.println("not a remote repository: " + repoPath);
            return false;
        }
        HttpRepositoryConfiguration remote = (HttpRepositoryConfiguration) repositories.getRepositoryConfiguration(repoPath.getRepoKey());
        String url = remote.getUrl() + (remote.getUrl().endsWith("/") ? "" : "/") + repoPath.getPath();
        HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
        if (remote.getUsername() != null) {
            String credentials = remote.getUsername() + ":" + remote.getPassword();
            connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        }
        try {
            if (connection.getResponseCode() != 200) {
                System.out.println("remote download failed: HTTP " + connection.getResponseCode() + " from " + url);
                return false;
            }
            Path target = repositories.fileOf(repoPath);
            Files.createDirectories(target.getParent());
            try (InputStream in = connection.getInputStream()) {
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
            System.out.println("downloaded " + url + " into " + repoPath.getRepoKey() + FolderRepositories.CACHE_SUFFIX + "/" + repoPath.getPath());
            return true;
        } finally {
            connection.disconnect();
        }
    }

    /* --- what came of it --- */

    private void report(Map<String, Map<String, String>> propertiesBefore, Set<String> filesBefore, String inventoryBefore) throws IOException {
        Set<String> filesAfter = allFiles();
        System.out.println("== what came of it ('+' new or changed, '-' removed)");
        filesBefore.stream().filter(f -> !filesAfter.contains(f)).forEach(f -> System.out.println("file gone (moved or deleted): " + f));
        filesAfter.stream().filter(f -> !filesBefore.contains(f)).forEach(f -> System.out.println("file added: " + f));

        Map<String, Map<String, String>> propertiesAfter = allProperties();
        Set<String> items = new TreeSet<>(repositories.getWrittenItems());
        propertiesBefore.keySet().stream().filter(i -> !propertiesAfter.containsKey(i)).forEach(items::add);
        propertiesAfter.keySet().stream().filter(i -> !Objects.equals(propertiesBefore.get(i), propertiesAfter.get(i))).forEach(items::add);
        for (String item : items) {
            Map<String, String> before = propertiesBefore.getOrDefault(item, Map.of());
            Map<String, String> after = propertiesAfter.getOrDefault(item, Map.of());
            System.out.println("properties of " + item + (before.equals(after) ? " (written, unchanged):" : ":"));
            Set<String> keys = new TreeSet<>(before.keySet());
            keys.addAll(after.keySet());
            for (String key : keys) {
                String mark = !after.containsKey(key) ? "-" : Objects.equals(before.get(key), after.get(key)) ? " " : "+";
                System.out.println("  " + mark + " " + key + " = " + (after.containsKey(key) ? after.get(key) : before.get(key)));
            }
        }
        String inventoryAfter = ScannerServer.get().describeInventory();
        if (!inventoryAfter.equals(inventoryBefore)) {
            System.out.println("inventory recorded by the scanning server:");
            System.out.print(inventoryAfter);
        }
    }

    private Map<String, Map<String, String>> allProperties() {
        Map<String, Map<String, String>> all = new TreeMap<>();
        for (String key : repositories.getStorageKeys()) {
            repositories.getAllProperties(key).forEach((path, props) -> all.put(key + "/" + path, props));
        }
        return all;
    }

    private Set<String> allFiles() throws IOException {
        Set<String> files = new TreeSet<>();
        for (String key : repositories.getStorageKeys()) {
            Path root = repositories.fileOf(RepoPathFactory.create(key));
            try (Stream<Path> walk = Files.walk(root)) {
                walk.filter(Files::isRegularFile).forEach(f -> files.add(key + "/" + root.relativize(f).toString().replace('\\', '/')));
            }
        }
        return files;
    }

    /* --- setup --- */

    private static Path prepareWork(Path sample, Path work) throws IOException {
        if (Boolean.getBoolean("standin.fresh") && Files.exists(work)) {
            try (Stream<Path> walk = Files.walk(work)) {
                for (Path p : walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                    Files.delete(p);
                }
            }
        }
        if (!Files.exists(work)) {
            List<Path> items;
            try (Stream<Path> walk = Files.walk(sample)) {
                items = walk.collect(Collectors.toList());
            }
            for (Path p : items) {
                Path target = work.resolve(sample.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
            System.out.println("copied the sample " + sample + " to " + work);
        }
        return work;
    }

    /** The port of wssUrl in the plugin's configuration: the stand-in server answers there. */
    private static int wssPort(Path pluginsDir) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = Files.newInputStream(pluginsDir.resolve(PLUGIN_PROPERTIES))) {
            properties.load(in);
        }
        URI url = URI.create(properties.getProperty("wssUrl", "").trim().replace("\"", ""));
        return url.getPort() > 0 ? url.getPort() : 80;
    }
}
