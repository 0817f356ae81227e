package org.jalrenor.access.rest.system.federation;

import java.util.List;

/**
 * Include and exclude patterns of the permissions a federation server receives.
 */
public interface FederationPermissionFilter {

    List<String> getIncludePatterns();

    List<String> getExcludePatterns();
}
