package org.jalrenor.access.rest.system.federation;

/**
 * Include and exclude patterns of the permissions a federation server receives.
 */
public interface FederationPermissionFilter {
}
