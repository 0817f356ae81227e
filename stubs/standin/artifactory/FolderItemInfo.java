// Stand-in for the repository manager's item info: a small working replacement, not the real product.
package standin.artifactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

import org.apache.commons.codec.digest.DigestUtils;
import org.artifactory.fs.FileInfo;
import org.artifactory.repo.RepoPath;

/** A file or folder of a folder-backed repository; times are read from the file, the sha1 from its content. */
public class FolderItemInfo implements FileInfo {

    private final RepoPath repoPath;
    private final boolean folder;
    private final long created;
    private final long lastModified;
    private final Path file;
    private String sha1;

    public FolderItemInfo(RepoPath repoPath, Path file) throws IOException {
        BasicFileAttributes attributes = Files.readAttributes(file, BasicFileAttributes.class);
        this.repoPath = repoPath;
        this.folder = attributes.isDirectory();
        this.lastModified = attributes.lastModifiedTime().toMillis();
        this.created = Math.min(attributes.creationTime().toMillis(), lastModified);
        this.file = file;
    }

    @Override
    public boolean isFolder() {
        return folder;
    }

    @Override
    public RepoPath getRepoPath() {
        return repoPath;
    }

    @Override
    public long getCreated() {
        return created;
    }

    @Override
    public long getLastModified() {
        return lastModified;
    }

    @Override
    public String getSha1() {
        // The sha1 is computed from the whole content on the first call, and a folder gives null.
        // The repository manager keeps a file's checksums in its own records from the time the
        // file is stored.
        if (sha1 == null && !folder) {
            try (InputStream in = Files.newInputStream(file)) {
                sha1 = DigestUtils.sha1Hex(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return sha1;
    }
}
