/*
 * Models a closed set of three user statuses: the constructor rejects any other name, and the
 * lookup methods map a case-insensitive name onto one of the shared constants. valueOf throws for
 * an unknown name, while valueOfOrDefault returns the supplied fallback. Equality, hashing and
 * toString go by the name.
 */
package org.jalrenor.access.model;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import org.jalrenor.common.config.diff.GenerateDiffFunction;

/**
 * Representation of user status as one of predefined status values:
 * "enabled", "disabled" or "locked".
 */
@GenerateDiffFunction
public class UserStatus implements CustomEnum {

    /**
     * Must stay above the constants: static fields initialise in order, and the constructor reads
     * this list through requirePredefined, so moving it below would leave it null while the
     * constants are built.
     */
    private static final List<String> PREDEFINED_STATUSES_NAMES = Arrays.asList("enabled", "disabled", "locked");
    public static final UserStatus ENABLED = new UserStatus("enabled");
    public static final UserStatus DISABLED = new UserStatus("disabled");
    public static final UserStatus LOCKED = new UserStatus("locked");

    private static final List<UserStatus> PREDEFINED_STATUSES = Arrays.asList(ENABLED, DISABLED, LOCKED);
    /**
     * Read-only lookup keyed by lower-case name and built from the three constants.
     */
    private static final Map<String, UserStatus> STATUSES =  Collections.unmodifiableMap(PREDEFINED_STATUSES
            .stream()
            .collect(Collectors.toMap(UserStatus::getName, Function.identity())));

    private final String name;

    private UserStatus(String name) {
        this.name = requirePredefined(name, "Unknown user status value: " + name).toLowerCase();
    }

    @Nonnull
    @Override
    public String getName() {
        return name;
    }

    @Nonnull
    public static UserStatus valueOf(@Nonnull String name) {
        // Example: "Locked" becomes "locked" and returns LOCKED; "active" finds nothing and
        // throws.
        UserStatus status = STATUSES.get(name.toLowerCase());
        if (status == null) {
            throw new IllegalArgumentException("Unknown user status value: " + name);
        }

        return status;
    }

    public static UserStatus valueOfOrDefault(@Nonnull String name, UserStatus defaultStatus) {
        // The name must be non-null because it is lower-cased; defaultStatus may be null and is
        // then returned for unknown names.
        UserStatus status = STATUSES.get(name.toLowerCase());
        if (status == null) {
            return defaultStatus;
        }
        return status;
    }

    @Nonnull
    public static Collection<UserStatus> predefinedStatuses() {
        return PREDEFINED_STATUSES;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserStatus that = (UserStatus) o;
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    private static String requirePredefined(String name, String message) {
        // The check is case-sensitive and runs before lower-casing, so only names that are already
        // lower-case pass.
        if (!PREDEFINED_STATUSES_NAMES.contains(name)) {
            throw new IllegalArgumentException(message);
        }

        return name;
    }
}
