// Stand-in for the scanning server's inventory store: a small working replacement, not the real product.
package standin.scanner;

import java.util.ArrayList;
import java.util.List;

/** What update requests sent: products, their projects and each project's libraries (kept as JSON). */
public class Inventory {

    public List<Product> products = new ArrayList<>();

    public static class Product {
        public String name;
        public String token;
        public List<Project> projects = new ArrayList<>();
    }

    public static class Project {
        public String name;
        public String token;
        /** Last METADATA change, yyyy-MM-dd HH:mm:ss UTC. */
        public String lastModified;
        public List<Library> libraries = new ArrayList<>();
    }

    public static class Library {
        public String groupId;
        public String artifactId;
        public String version;
        public String sha1;
        public String additionalSha1;
        public String type;
        public int children;

        /** The identity of a library: its sha1, else its additional sha1, else its name. */
        public String key() {
            return sha1 != null ? sha1 : additionalSha1 != null ? additionalSha1 : artifactId;
        }
    }
}
