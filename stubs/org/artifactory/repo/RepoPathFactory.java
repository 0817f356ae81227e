// Stand-in for the repository manager's plugin API: a small working replacement, not the real product.
package org.artifactory.repo;

import java.util.Objects;

public final class RepoPathFactory {

    private RepoPathFactory() {
    }

    /** The root of a repository. */
    public static RepoPath create(String repoKey) {
        return create(repoKey, "");
    }

    public static RepoPath create(String repoKey, String path) {
        String p = path == null ? "" : path.replace('\\', '/');
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return new SimpleRepoPath(repoKey, p);
    }

    private static final class SimpleRepoPath implements RepoPath {
        private final String repoKey;
        private final String path;

        SimpleRepoPath(String repoKey, String path) {
            this.repoKey = repoKey;
            this.path = path;
        }

        @Override
        public String getRepoKey() {
            return repoKey;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public String getName() {
            String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
            return p.substring(p.lastIndexOf('/') + 1);
        }

        @Override
        public String toPath() {
            return path.isEmpty() ? repoKey + "/" : repoKey + "/" + path;
        }

        @Override
        public boolean isFile() {
            return !path.isEmpty() && !path.endsWith("/");
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof SimpleRepoPath && ((SimpleRepoPath) o).repoKey.equals(repoKey) && ((SimpleRepoPath) o).path.equals(path);
        }

        @Override
        public int hashCode() {
            return Objects.hash(repoKey, path);
        }

        @Override
        public String toString() {
            return toPath();
        }
    }
}
