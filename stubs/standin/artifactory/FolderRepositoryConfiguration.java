// Stand-in for the repository manager's local and virtual repository configuration: a small working
// replacement, not the real product.
package standin.artifactory;

import java.util.List;

import org.artifactory.repo.RepositoryConfiguration;

/** A local or virtual repository; a virtual one lists the repositories it resolves from. */
public class FolderRepositoryConfiguration implements RepositoryConfiguration {

    private final String key;
    private final String type;
    private final String packageType;
    private final List<String> repositories;

    public FolderRepositoryConfiguration(String key, String type, String packageType, List<String> repositories) {
        this.key = key;
        this.type = type;
        this.packageType = packageType;
        this.repositories = repositories;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getPackageType() {
        return packageType;
    }

    /** For a virtual repository: the keys it resolves from, in order. */
    public List<String> getRepositories() {
        return repositories;
    }
}
