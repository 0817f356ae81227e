// Stand-in for the repository manager's plugin API: a small working replacement, not the real product.
package org.artifactory.resource;

import java.io.InputStream;

/** An open stream on a file's content; close it when done. */
public interface ResourceStreamHandle extends AutoCloseable {

    InputStream getInputStream();

    @Override
    void close();
}
