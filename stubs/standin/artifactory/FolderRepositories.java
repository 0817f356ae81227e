// Stand-in for the repository manager's Repositories service, backed by plain folders: a small working
// replacement, not the real product.
package standin.artifactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import org.artifactory.common.StatusHolder;
import org.artifactory.fs.FileInfo;
import org.artifactory.fs.ItemInfo;
import org.artifactory.repo.HttpRepositoryConfigurationImpl;
import org.artifactory.repo.RepoPath;
import org.artifactory.repo.RepoPathFactory;
import org.artifactory.repo.Repositories;
import org.artifactory.repo.RepositoryConfiguration;
import org.artifactory.resource.ResourceStreamHandle;

/**
 * Repositories over a data folder: one folder per repository key (a remote repository's cached files
 * are in the folder "<key>-cache"); repositories.properties gives each key's type, packageType, url,
 * username, password and (virtual) repositories; item properties are kept in .properties/<key>.json.
 */
public class FolderRepositories implements Repositories {

    public static final String CACHE_SUFFIX = "-cache";
    private static final String PROPERTIES_DIR = ".properties";

    private final Path dataDir;
    private final Map<String, RepositoryConfiguration> configs = new LinkedHashMap<>();
    private final Map<String, Map<String, Map<String, String>>> properties = new TreeMap<>();
    private final ObjectMapper mapper = new ObjectMapper().enable(SerializationFeature.INDENT_OUTPUT);
    private final Set<String> written = new TreeSet<>();

    public FolderRepositories(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        Properties settings = new Properties();
        try (InputStream in = Files.newInputStream(dataDir.resolve("repositories.properties"))) {
            settings.load(in);
        }
        for (String name : new TreeSet<>(settings.stringPropertyNames())) {
            String key = name.substring(0, name.lastIndexOf('.'));
            if (configs.containsKey(key)) {
                continue;
            }
            String type = settings.getProperty(key + ".type", "local");
            String packageType = settings.getProperty(key + ".packageType", "generic");
            if ("remote".equals(type)) {
                configs.put(key, new HttpRepositoryConfigurationImpl(key, packageType, settings.getProperty(key + ".url"),
                        settings.getProperty(key + ".proxy"), settings.getProperty(key + ".username"), settings.getProperty(key + ".password")));
            } else {
                List<String> members = Arrays.stream(settings.getProperty(key + ".repositories", "").split(","))
                        .map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
                configs.put(key, new FolderRepositoryConfiguration(key, type, packageType, members));
            }
        }
        for (String key : getStorageKeys()) {
            Files.createDirectories(folderOf(key));
        }
    }

    @Override
    public RepositoryConfiguration getRepositoryConfiguration(String repoKey) {
        RepositoryConfiguration config = configs.get(repoKey);
        if (config == null && repoKey != null && repoKey.endsWith(CACHE_SUFFIX)) {
            RepositoryConfiguration remote = configs.get(repoKey.substring(0, repoKey.length() - CACHE_SUFFIX.length()));
            if (remote != null && "remote".equals(remote.getType())) {
                return new FolderRepositoryConfiguration(repoKey, "local", remote.getPackageType(), Collections.emptyList());
            }
        }
        return config;
    }

    @Override
    public ItemInfo getItemInfo(RepoPath repoPath) {
        return info(repoPath);
    }

    @Override
    public FileInfo getFileInfo(RepoPath repoPath) {
        FolderItemInfo info = info(repoPath);
        if (info.isFolder()) {
            throw new IllegalArgumentException(repoPath.toPath() + " is a folder, not a file");
        }
        return info;
    }

    @Override
    public long getArtifactsCount(RepoPath repoPath) {
        try (Stream<Path> files = Files.walk(existing(repoPath))) {
            return files.filter(Files::isRegularFile).count();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public ResourceStreamHandle getContent(RepoPath repoPath) {
        try {
            InputStream in = Files.newInputStream(existing(repoPath));
            return new ResourceStreamHandle() {
                @Override
                public InputStream getInputStream() {
                    return in;
                }

                @Override
                public void close() {
                    try {
                        in.close();
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
            };
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public List<String> getLocalRepositories() {
        return keysOfType("local");
    }

    @Override
    public List<String> getRemoteRepositories() {
        return keysOfType("remote");
    }

    /** Moves a file or folder; a target that is a repository root or an existing folder receives the item under its own name. */
    @Override
    public synchronized StatusHolder moveAtomic(RepoPath source, RepoPath target) {
        try {
            Path from = existing(source);
            if (!isStorage(target.getRepoKey())) {
                return new StatusHolder(true, "Target repository '" + target.getRepoKey() + "' does not exist or holds no files");
            }
            RepoPath dest = !target.isFile() || Files.isDirectory(fileOf(target))
                    ? RepoPathFactory.create(target.getRepoKey(), (target.getPath().isEmpty() || target.getPath().endsWith("/")
                    ? target.getPath() : target.getPath() + "/") + source.getName())
                    : target;
            Path to = fileOf(dest);
            if (Files.exists(to)) {
                return new StatusHolder(true, "Target " + dest.toPath() + " already exists");
            }
            Files.createDirectories(to.getParent());
            Files.move(from, to, StandardCopyOption.ATOMIC_MOVE);
            Map<String, Map<String, String>> moved = takeProperties(source);
            moved.forEach((path, props) -> propertiesOf(dest.getRepoKey())
                    .put(dest.getPath() + path.substring(source.getPath().length()), props));
            save(dest.getRepoKey());
            return new StatusHolder(false, "Moved " + source.toPath() + " to " + dest.toPath());
        } catch (IOException | RuntimeException e) {
            return new StatusHolder(true, "Move of " + source.toPath() + " failed: " + e.getMessage());
        }
    }

    @Override
    public synchronized StatusHolder deleteAtomic(RepoPath repoPath) {
        try {
            Path file = existing(repoPath);
            if (repoPath.getPath().isEmpty()) {
                return new StatusHolder(true, "A repository root cannot be deleted");
            }
            try (Stream<Path> items = Files.walk(file)) {
                for (Path p : items.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                    Files.delete(p);
                }
            }
            takeProperties(repoPath);
            return new StatusHolder(false, "Deleted " + repoPath.toPath());
        } catch (IOException | RuntimeException e) {
            return new StatusHolder(true, "Delete of " + repoPath.toPath() + " failed: " + e.getMessage());
        }
    }

    @Override
    public synchronized String getProperty(RepoPath repoPath, String key) {
        Map<String, String> props = propertiesOf(repoPath.getRepoKey()).get(repoPath.getPath());
        return props == null ? null : props.get(key);
    }

    @Override
    public synchronized Set<String> setProperty(RepoPath repoPath, String key, String... values) {
        existing(repoPath);
        Map<String, String> props = propertiesOf(repoPath.getRepoKey()).computeIfAbsent(repoPath.getPath(), p -> new TreeMap<>());
        // Several values are joined with commas into a single stored string, so getProperty
        // returns them joined. The repository manager keeps each value of a multi-valued property
        // separately.
        props.put(key, String.join(",", values));
        written.add(storageKey(repoPath.getRepoKey()) + "/" + repoPath.getPath());
        save(repoPath.getRepoKey());
        return props.keySet();
    }

    @Override
    public synchronized void deleteProperty(RepoPath repoPath, String key) {
        Map<String, Map<String, String>> repoProps = propertiesOf(repoPath.getRepoKey());
        Map<String, String> props = repoProps.get(repoPath.getPath());
        written.add(storageKey(repoPath.getRepoKey()) + "/" + repoPath.getPath());
        if (props != null && props.remove(key) != null) {
            if (props.isEmpty()) {
                repoProps.remove(repoPath.getPath());
            }
            save(repoPath.getRepoKey());
        }
    }

    /* --- for the example host --- */

    /** Keys of repositories that hold files: local ones and remote caches. */
    public List<String> getStorageKeys() {
        List<String> keys = new ArrayList<>(getLocalRepositories());
        getRemoteRepositories().forEach(k -> keys.add(k + CACHE_SUFFIX));
        return keys;
    }

    /** All properties of a repository, by item path ("" is the root). */
    public synchronized Map<String, Map<String, String>> getAllProperties(String repoKey) {
        Map<String, Map<String, String>> copy = new TreeMap<>();
        propertiesOf(repoKey).forEach((path, props) -> copy.put(path, new TreeMap<>(props)));
        return copy;
    }

    /** The items (storage key/path) whose properties were set or deleted since this object was made. */
    public synchronized Set<String> getWrittenItems() {
        return new TreeSet<>(written);
    }

    /** The file behind a path. */
    public Path fileOf(RepoPath repoPath) {
        return folderOf(repoPath.getRepoKey()).resolve(repoPath.getPath());
    }

    /* --- private --- */

    private List<String> keysOfType(String type) {
        return configs.values().stream().filter(c -> type.equals(c.getType())).map(RepositoryConfiguration::getKey).collect(Collectors.toList());
    }

    private boolean isStorage(String repoKey) {
        RepositoryConfiguration config = getRepositoryConfiguration(repoKey);
        return config != null && "local".equals(config.getType());
    }

    private Path folderOf(String repoKey) {
        RepositoryConfiguration config = getRepositoryConfiguration(repoKey);
        if (config == null || repoKey.contains("/") || repoKey.startsWith(".")) {
            throw new IllegalArgumentException("Repository '" + repoKey + "' does not exist");
        }
        return dataDir.resolve(storageKey(repoKey));
    }

    private Path existing(RepoPath repoPath) {
        Path root = folderOf(repoPath.getRepoKey()).normalize();
        Path file = fileOf(repoPath).normalize();
        if (!file.startsWith(root) || !Files.exists(file)) {
            throw new IllegalArgumentException("Item " + repoPath.toPath() + " does not exist");
        }
        return file;
    }

    private FolderItemInfo info(RepoPath repoPath) {
        try {
            return new FolderItemInfo(repoPath, existing(repoPath));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Removes and returns the properties of the item and of everything under it. */
    private Map<String, Map<String, String>> takeProperties(RepoPath repoPath) {
        Map<String, Map<String, String>> repoProps = propertiesOf(repoPath.getRepoKey());
        String path = repoPath.getPath();
        Map<String, Map<String, String>> taken = new TreeMap<>();
        repoProps.keySet().stream().filter(p -> p.equals(path) || path.isEmpty() || p.startsWith(path + "/"))
                .collect(Collectors.toList()).forEach(p -> taken.put(p, repoProps.remove(p)));
        save(repoPath.getRepoKey());
        return taken;
    }

    /** A remote repository's items are its cache's items. */
    private String storageKey(String repoKey) {
        RepositoryConfiguration config = configs.get(repoKey);
        return config != null && "remote".equals(config.getType()) ? repoKey + CACHE_SUFFIX : repoKey;
    }

    private Map<String, Map<String, String>> propertiesOf(String repoKey) {
        return properties.computeIfAbsent(storageKey(repoKey), k -> {
            File file = propertiesFile(k);
            try {
                return file.isFile() ? mapper.readValue(file, new TypeReference<TreeMap<String, Map<String, String>>>() { }) : new TreeMap<>();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    private void save(String repoKey) {
        try {
            File file = propertiesFile(storageKey(repoKey));
            Files.createDirectories(file.getParentFile().toPath());
            mapper.writeValue(file, propertiesOf(repoKey));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private File propertiesFile(String repoKey) {
        return dataDir.resolve(PROPERTIES_DIR).resolve(repoKey + ".json").toFile();
    }
}
