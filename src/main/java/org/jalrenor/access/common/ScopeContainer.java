/*
 * Parses a token's scope strings into a map of Scope objects, while turning admin and user scopes
 * into two flags. Each string first goes through processSpecial, which matches whole special
 * strings, then through toScope and the legacy checks for member-of-groups and service-ID admin
 * scopes. add converts legacy forms and stores only what remains, while addRaw stores every scope
 * as given and still sets the flags. getGroups then reads group names from both the legacy and the
 * current group scopes. Nothing removes entries, so the map and flags only grow.
 */
package org.jalrenor.access.common;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.jalrenor.access.token.exception.TokenScopeException;
import org.jalrenor.access.util.TokenScopeUtils;

/**
 * Container for scopes specified in String, list or as a token.
 * Structured API to read the scopes and few other useful functions.
 *
 */
@Slf4j
public class ScopeContainer {
    private static final String RESOURCE_PERMISSION_DELIMITER = ":";
    private static final String USER_PERMISSION_GROUP = "*";
    public static final String APPLIED_PERMISSIONS_USER_SCOPE = "applied-permissions/user";
    private static final String MEMBER_OF_GROUPS_RESOURCE = "member-of-groups";
    /**
     * Derived values: the legacy group prefix is "member-of-groups:" and the legacy user scope is
     * "member-of-groups:*".
     */
    public static final String LEGACY_APPLIED_PERMISSIONS_GROUP_SCOPE = MEMBER_OF_GROUPS_RESOURCE + RESOURCE_PERMISSION_DELIMITER;
    public static final String LEGACY_APPLIED_PERMISSIONS_USER_SCOPE = MEMBER_OF_GROUPS_RESOURCE + RESOURCE_PERMISSION_DELIMITER + USER_PERMISSION_GROUP;
    private static final String APPLIED_PERMISSIONS_GROUPS = "applied-permissions/groups";
    /**
     * Evaluates to "applied-permissions/groups:", the current prefix whose permission part lists
     * group names.
     */
    public static final String APPLIED_PERMISSIONS_GROUP_SCOPE = APPLIED_PERMISSIONS_GROUPS + RESOURCE_PERMISSION_DELIMITER;
    private static final String GROUP_DELIMITER = ",";
    public static final String ADMIN_PERMISSION = "applied-permissions/admin";
    private static final String OLD_ADMIN_PERMISSION = "admin";

    /**
     * The first Scope stored under each name wins; add(Scope) drops later duplicates.
     */
    private Map<String, Scope> scopeMap = new HashMap<>();
    private boolean hasUserPermission = false;
    private boolean isAdmin = false;

    public static ScopeContainer create(String allScopes) {
        ScopeContainer container = new ScopeContainer();
        container.addAll(allScopes);
        return container;
    }

    public void addAll(String allScopes) {
        TokenScopeUtils.scopeToList(allScopes).forEach(this::add);
    }

    public void addAllRaw(String allScopes) {
        TokenScopeUtils.scopeToList(allScopes).forEach(this::addRaw);
    }

    /**
     * Adding a scopeStr. If scope is in the old format, the new derived scopes are stored instead.
     */
    public void add(String scopeStr) {
        // Special strings set a flag and are not stored, e.g. "admin" sets isAdmin and nothing
        // enters the map.
        boolean alreadyAdded = processSpecial(scopeStr);
        if (!alreadyAdded) {
            doAddScope(scopeStr, false);
        }
    }

    /**
     * Keeping both old and new scopes.
     */
    public void addRaw(String scopeStr) {
        processSpecial(scopeStr);
        // Unlike add, the string is stored even when processSpecial matched it, and legacy scopes
        // are kept alongside the flags they set.
        doAddScope(scopeStr, true);
    }

    public void add(Scope scope) {
        if (scopeMap.containsKey(getName(scope))) {
            // Scope already exist, warning for bad token
            log.debug("Scope is malformed, {} is repeated, ignoring repeats", getName(scope));
            return;
        }

        scopeMap.put(getName(scope), scope);
    }

    public Set<String> getGroups() {
        Set<String> groups = new LinkedHashSet<>();
        // Legacy groups come first; the LinkedHashSet keeps that order and drops a name listed in
        // both scopes. After addRaw the legacy scope is stored whole, so "*" can appear among the
        // groups.
        groups.addAll(getGroups(scopeMap.get(MEMBER_OF_GROUPS_RESOURCE)));
        groups.addAll(getGroups(scopeMap.get(APPLIED_PERMISSIONS_GROUPS)));
        return groups;
    }


    public boolean hasUserPermission() {
        return hasUserPermission;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    /**
     * @return TRUE if scope is already registered.
     */
    private boolean processSpecial(String scopeStr) {
        // Matches the whole string exactly, so "admin" matches but " admin" or "x:admin" does not.
        switch (scopeStr) {
            case APPLIED_PERMISSIONS_USER_SCOPE: {
                hasUserPermission = true;
                return true;
            }
            case ADMIN_PERMISSION:
            case OLD_ADMIN_PERMISSION: {
                isAdmin = true;
                return true;
            }
            default: {
                return false;
            }
        }
    }

    private void doAddScope(String scopeStr, boolean keepOld) {
        Scope scope = toScope(scopeStr);

        // Order matters: a scope claimed by either legacy check is not added here, since those
        // checks store it themselves when it should be kept.
        if (!processOldUsers(scope, keepOld) // member-of-groups scopes
                && !processOldAdmin(scope, keepOld)) {
            add(scope);
        }
    }


    private boolean processOldUsers(Scope scope, boolean keepOld) {
        // Group scopes starts with "member-of-groups"
        if (MEMBER_OF_GROUPS_RESOURCE.equals(scope.getResource())) {
            Collection<? extends String> groups = getGroups(scope);

            // if _user_ group exist, change it to _user_ permission (only old format)
            if (groups.contains(USER_PERMISSION_GROUP)) {
                hasUserPermission = true;

                if (!keepOld) {
                    // When "*" is the only group, nothing is stored and the scope survives only as
                    // the hasUserPermission flag.
                    if (groups.size() > 1) { // Other groups exist beside *
                        String permission = scope.getPermission();
                        // Trace for "a, *, b": this step removes ", *" giving "a, b"; for "*,a"
                        // the next step removes "*," giving "a".
                        permission = permission.replaceAll(",\\s*\\*\\s*", ""); // for cases *after* some group
                        permission = permission.replaceAll("\\s*\\*\\s*,?", ""); // for cases *before* some group
                        permission = permission.replaceAll("^\\s*\\*\\s*$", ""); // for case * is alone
                        add(new Scope(scope.getResource(), permission));
                    }
                } else {
                    add(scope);
                }
                return true;
            }
        }
        return false;
    }

    private boolean processOldAdmin(Scope scope, boolean keepOld) {
        // Example: "svc@inst1:admin" has a resource that parses as a ServiceId and the permission
        // admin, so it sets isAdmin and is stored only under addRaw.
        if (scope.getResource() != null && isServiceId(scope.getResource()) && OLD_ADMIN_PERMISSION.equals(scope.getPermission())) {
            isAdmin = true;
            if (keepOld) {
                add(scope);
            }
            return true;
        }
        return false;
    }

    private boolean isServiceId(String resource) {
        try {
            // Any exception from parsing, including one for a resource without exactly one @,
            // counts as not a service ID.
            ServiceId.fromFormattedName(resource);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private Scope toScope(String scopeStr) {
        String[] parts = scopeStr.split(RESOURCE_PERMISSION_DELIMITER);
        // Permission only: p
        // Scope with resource: r:p
        // Scope with single sub resource: r:r:p
        Scope scope;
        switch (parts.length) {

            case 1:
                scope = new Scope(parts[0]);
                break;
            case 2:
                scope = new Scope(parts[0], parts[1]);
                break;
            case 3:
                // A three-part string joins its first two parts with a slash, e.g. "a:b:read"
                // becomes resource "a/b" with permission "read".
                scope = new Scope(parts[0] + "/" + parts[1], parts[2]);
                break;
            default:
                throw new TokenScopeException("sub-scope is malformed: " + scopeStr);
        }
        return scope;
    }

    private Collection<? extends String> getGroups(Scope scope) {
        if (scope == null) {
            return Collections.emptyList();
        }

        // Strips one leading and one trailing double quote, splits on commas and trims, so a
        // quoted "g1, g2" yields g1 and g2 in an unmodifiable list.
        return Arrays.asList(
                scope
                        .getPermission()
                        .replaceAll("^\"|\"$", "") // In case the permission is wrapped by double quotes, remove them
                        .split(GROUP_DELIMITER)).stream()
                .map(String::trim)
                .collect(Collectors.toUnmodifiableList());
    }

    // Scope's name for map value, either resource, or only permission when resource is missing.
    private String getName(Scope scope) {
        if (scope.getResource() != null) {
            return scope.getResource();
        } else {
            return scope.getPermission();
        }
    }

}
