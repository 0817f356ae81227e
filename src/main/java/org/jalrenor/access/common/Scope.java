package org.jalrenor.access.common;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;

/**
 * One of the scopes declared by a token.
 * Scope can optionally have a resource part, that defines the application resource about which the permission is given.
 * If resource part is omitted, it is represented internally as '*'.
 *
 */
public class Scope {
    private final String resource;
    private final String permission;

    public Scope(@Nonnull String permission) {
        this(null, permission);
    }

    public Scope(String resource, @Nonnull String permission) {
        // A blank resource becomes "*", so getResource is never null for Scope objects built here.
        this.resource = StringUtils.isBlank(resource) ? "*" : StringUtils.trim(resource);
        // Blank or whitespace permission is rejected, e.g. "  " throws.
        this.permission = StringUtils.trimToNull(permission);
        if (this.permission == null) {
            throw new IllegalArgumentException("Scope permission cannot be empty");
        }
    }

    /**
     * Resource name, which is presumably an application resource name (Repo, build etc.).
     *
     * @return Resource name.
     */
    @Nullable
    public String getResource() {
        return resource;
    }

    @Nonnull
    public String getPermission() {
        return permission;
    }

    /**
     * Parse scope of the form {@code [resource:]permission}.
     * {@code text1:text2} -> {resource:"text1", permission:"text2"}
     * {@code text1}       -> {resource:"*", permission:"text1"}
     * More than two parts are rejected.
     */
    public static Scope parse(@Nonnull String scope) {
        Objects.requireNonNull(scope, "Cannot parse null scope string");

        // StringUtils.split drops empty tokens, so "::a" parses as one part and ":" as none.
        String[] parts = StringUtils.split(StringUtils.trim(scope), ":");
        switch (parts.length) {
            case 0: {
                throw new IllegalArgumentException("Cannot parse scope string: '" + scope + "'. No parts found.");
            }
            case 1: {
                return new Scope(parts[0]);
            }
            case 2: {
                return new Scope(parts[0], parts[1]);
            }
            default: {
                throw new IllegalArgumentException("Cannot parse scope string: '" + scope + "'. Too many parts.");
            }
        }
    }

    @Override
    public String toString() {
        // resource is never null after construction, so this always prints "resource:permission",
        // e.g. "*:read".
        return (resource == null) ? permission : (resource + ":" + permission);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Scope scope = (Scope) o;

        return Objects.equals(resource, scope.resource) &&
               Objects.equals(permission, scope.permission);
    }

    @Override
    public int hashCode() {
        return Objects.hash(resource, permission);
    }
}
