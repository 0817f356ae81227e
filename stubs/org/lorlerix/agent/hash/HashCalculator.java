// Stand-in for the scanning server's agent client API: a small working replacement, not the real product.
package org.lorlerix.agent.hash;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;
import org.lorlerix.agent.api.model.DependencyType;

public class HashCalculator {

    /** A SHA-1 that stands for a package known only by name and version: hex SHA-1 of "type:name:version". */
    public String calculateSha1ByNameVersionAndType(String name, String version, DependencyType type) throws IOException {
        if (name == null || version == null || type == null) {
            throw new IOException("name, version and type are needed");
        }
        return DigestUtils.sha1Hex((type.name() + ":" + name + ":" + version).getBytes(StandardCharsets.UTF_8));
    }
}
