// Stand-in for the scanning server's knowledge base: a small working replacement, not the real product.
package standin.scanner;

import java.util.ArrayList;
import java.util.List;

/** Library facts (by sha1) and policy rules, read from the scanner data folder. */
public class ScannerData {

    public static class LibraryFacts {
        public String sha1;
        public String name;
        public String description;
        public String homepage;
        public List<String> licenses = new ArrayList<>();
        public List<Vulnerability> vulnerabilities = new ArrayList<>();
    }

    public static class Vulnerability {
        public String name;
        public String severity;
        public float score;
    }

    /** A rule matches a library by license, by sha1 or by a glob on its name; the first matching rule applies. */
    public static class PolicyRule {
        public String name;
        /** e.g. "Reject" or "Approve". */
        public String action;
        public List<String> licenses = new ArrayList<>();
        public List<String> sha1s = new ArrayList<>();
        public List<String> names = new ArrayList<>();
    }
}
