// Stand-in for the repository manager's plugin API: a small working replacement, not the real product.
package org.artifactory.fs;

/** A file in a repository. */
public interface FileInfo extends ItemInfo {

    String getSha1();
}
