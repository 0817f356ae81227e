package org.jalrenor.access.router.registration;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * This is used to match paths for traffic routing.
 */
@Value
@AllArgsConstructor
public class RoutePath {
    // The path to match.
    String match;

    // The replacement for the matched path; empty when not given.
    String replace;

    /**
     * A route with no replacement gets an empty string rather than null, so replace is never null
     * here.
     */
    public RoutePath(String match) {
        this(match, "");
    }
}
