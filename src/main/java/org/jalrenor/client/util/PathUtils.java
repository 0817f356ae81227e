package org.jalrenor.client.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

/**
 * Path pattern helpers.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /**
     * Splits a comma-separated include or exclude pattern, e.g. "org/**, *.jar", into its trimmed,
     * non-empty patterns. A null or blank pattern gives an empty list.
     */
    public static List<String> includesExcludesPatternToStringList(String pattern) {
        // A blank or null pattern returns an immutable empty list.
        if (StringUtils.isBlank(pattern)) {
            return Collections.emptyList();
        }
        return Arrays.stream(pattern.split(","))
                .map(String::trim)
                .filter(StringUtils::isNotEmpty)
                .collect(Collectors.toList());
    }
}
