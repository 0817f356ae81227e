// Stand-in for the repository manager's Searches service over FolderRepositories: a small working
// replacement, not the real product.
package standin.artifactory;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.apache.commons.io.FilenameUtils;
import org.artifactory.repo.RepoPath;
import org.artifactory.repo.RepoPathFactory;
import org.artifactory.search.Searches;

/** Searches the files of the repositories' folders. */
public class FolderSearches implements Searches {

    private final FolderRepositories repositories;

    public FolderSearches(FolderRepositories repositories) {
        this.repositories = repositories;
    }

    @Override
    public List<RepoPath> artifactsByName(String query, String... repoKeys) {
        return find(repoKeys, info -> FilenameUtils.wildcardMatch(info.getRepoPath().getName(), query));
    }

    @Override
    public List<RepoPath> artifactsCreatedOrModifiedInRange(Calendar from, Calendar to, String... repoKeys) {
        long start = from == null ? Long.MIN_VALUE : from.getTimeInMillis();
        long end = to == null ? Long.MAX_VALUE : to.getTimeInMillis();
        return find(repoKeys, info -> (info.getCreated() >= start && info.getCreated() <= end)
                || (info.getLastModified() >= start && info.getLastModified() <= end));
    }

    /** The files of the given repositories (all that hold files when none given) that the test accepts. */
    private List<RepoPath> find(String[] repoKeys, Predicate<FolderItemInfo> test) {
        List<String> keys = repoKeys == null || repoKeys.length == 0 ? repositories.getStorageKeys() : Arrays.asList(repoKeys);
        List<RepoPath> result = new ArrayList<>();
        for (String key : keys) {
            if (repositories.getRepositoryConfiguration(key) == null || "virtual".equals(repositories.getRepositoryConfiguration(key).getType())) {
                continue;
            }
            Path root = repositories.fileOf(RepoPathFactory.create(key));
            if (!Files.isDirectory(root)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                    RepoPath repoPath = RepoPathFactory.create(key, root.relativize(file).toString());
                    if (test.test(new FolderItemInfo(repoPath, file))) {
                        result.add(repoPath);
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return result;
    }
}
