/*
 * Translates an Ant-style pattern into a regular expression once, caches the compiled Pattern
 * under the pattern string, and tests the whole path against it. A null pattern or null path never
 * matches.
 */
package org.jalrenor.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Ant-style path patterns: "?" is one character, "*" any characters within one path segment, "**" any number of
 * segments (e.g. "org/**" matches "org/a/b.jar", "**&#47;*.jar" matches "a.jar" and "x/y/a.jar").
 */
public final class PathMatcher {

    private static final Map<String, Pattern> CACHE = new ConcurrentHashMap<>();

    private PathMatcher() {
    }

    public static boolean matches(String pattern, String path) {
        if (pattern == null || path == null) {
            return false;
        }
        // matches() requires the entire path to fit the pattern, not just a substring. The cache
        // gains one entry per distinct pattern and nothing here removes entries.
        return CACHE.computeIfAbsent(pattern, PathMatcher::toRegex).matcher(path).matches();
    }

    private static Pattern toRegex(String pattern) {
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '*' && i + 1 < pattern.length() && pattern.charAt(i + 1) == '*') {
                boolean slashFollows = i + 2 < pattern.length() && pattern.charAt(i + 2) == '/';
                regex.append(slashFollows ? "(?:.*/)?" : ".*");
                i += slashFollows ? 2 : 1;
            } else if (c == '*') {
                regex.append("[^/]*");
            } else if (c == '?') {
                regex.append("[^/]");
            } else {
                // Every other character, including regex metacharacters such as '.', is quoted so
                // that it matches literally.
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(regex.toString());
    }
}
