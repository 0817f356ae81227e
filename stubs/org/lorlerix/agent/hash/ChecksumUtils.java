// Stand-in for the scanning server's agent client API: a small working replacement, not the real product.
package org.lorlerix.agent.hash;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.apache.commons.codec.digest.DigestUtils;

public final class ChecksumUtils {

    private ChecksumUtils() {
    }

    /** Hex SHA-1 of the file's content. */
    public static String calculateSHA1(File file) throws IOException {
        try (InputStream in = Files.newInputStream(file.toPath())) {
            return DigestUtils.sha1Hex(in);
        }
    }
}
