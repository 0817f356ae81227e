/*
 * Keeps one shared Realm instance per lower-cased name. The four predefined realms seed a
 * concurrent registry, and valueOf returns the registered instance or creates and registers a new
 * one for any other name. Equality, hashing and toString all go by the name alone.
 */
package org.jalrenor.access.model;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import org.jalrenor.common.ArgUtils;
import org.jalrenor.common.config.diff.GenerateDiffFunction;

/**
 * Representation of Realm that can be built-in (like "internal", "ldap" etc.) or custom.
 */
@GenerateDiffFunction
public class Realm implements CustomEnum {
    /**
     * Internal users.
     */
    public static final Realm INTERNAL = new Realm("internal");
    /**
     * Users from configured LDAP.
     */
    public static final Realm LDAP = new Realm("ldap");
    /**
     * Users from configured SAML SSO.
     */
    public static final Realm SAML = new Realm("saml");
    /**
     * Users from configured Crowd.
     */
    public static final Realm CROWD = new Realm("crowd");

    /**
     * Fixed list of the built-in realms; custom realms created through valueOf are added only to
     * REALMS, never here.
     */
    private static final List<Realm> PREDEFINED_REALMS = Arrays.asList(INTERNAL, LDAP, SAML, CROWD);
    /**
     * Predefined and custom realms accessed by their name.
     */
    private static final ConcurrentMap<String, Realm> REALMS = new ConcurrentHashMap<>(
            PREDEFINED_REALMS.stream().collect(Collectors.toMap(Realm::getName, Function.identity())));

    private final String name;

    private Realm(@Nonnull String name) {
        // The name is checked by ArgUtils.requireNonBlank before it is lower-cased and stored.
        this.name = ArgUtils.requireNonBlank(name, "Realm name is required").toLowerCase();
    }

    @Nonnull
    @Override
    public String getName() {
        return name;
    }

    @Nonnull
    public static Realm valueOf(@Nonnull String name) {
        // computeIfAbsent performs lookup and creation as one map operation, so concurrent callers
        // asking for the same name get the same instance. Example: valueOf("LDAP") uses key "ldap"
        // and returns LDAP; valueOf("Custom") creates and stores Realm("custom"), and a later
        // valueOf("CUSTOM") returns that same object.
        return REALMS.computeIfAbsent(name.toLowerCase(), Realm::new);
    }

    @Nonnull
    public static Collection<Realm> predefinedRealms() {
        return PREDEFINED_REALMS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Realm realm = (Realm) o;
        return name.equals(realm.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
