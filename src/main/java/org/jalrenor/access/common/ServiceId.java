/*
 * Represents a service instance as a pair of service type and instance ID, formatted as type@id,
 * and supplies regex strings and helpers for the wildcard form type@*. Both parts are checked
 * against ELEMENT_PATTERN, in the constructor and again when a formatted name is parsed. Lombok's
 * @Data supplies getters, equals and hashCode over both fields, while toString is overridden to
 * return the formatted name.
 */
package org.jalrenor.access.common;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

import lombok.Data;

import org.jalrenor.common.ArgUtils;
import org.jalrenor.common.config.diff.GenerateDiffFunction;
import org.jalrenor.security.util.ULID;

/**
 * Identifies a service instance in the form {@code serviceType@instanceId}.
 */
@GenerateDiffFunction
@Data
public final class ServiceId {
    public static final String DELIMITER = "@";
    public static final String ANY_IDENTIFICATION = "*";
    public static final Pattern ELEMENT_PATTERN = Pattern.compile("[a-zA-Z0-9_\\-]+");
    /**
     * Expands to the element regex, "@", and the element regex again; the ANY variant below also
     * allows a literal "*" as the instance ID.
     */
    public static final String SERVICE_ID_REGEX = createServiceIdRegex(ELEMENT_PATTERN.pattern());
    public static final String ANY_INSTANCE_ID_REGEX = "(" + ELEMENT_PATTERN + "|\\" + ANY_IDENTIFICATION + ")";
    public static final String ANY_SERVICE_ID_REGEX = createServiceIdRegex(ELEMENT_PATTERN.pattern(), ANY_INSTANCE_ID_REGEX);

    /**
     * Matches an instance ID extended with a node, such as "inst1/nodes/node7", capturing the
     * instance and node parts.
     */
    public static final Pattern INSTANCE_ID_NODES_AND_RESOURCE_ID_PATTERN = Pattern.compile("^([a-zA-Z0-9_\\-]+)\\/nodes\\/([a-zA-Z0-9_\\-]+)$");

    private final String serviceType;
    private final String instanceId;

    public ServiceId(@Nonnull String serviceType, @Nonnull String instanceId) {
        this.serviceType = requireValidElement(Objects.requireNonNull(serviceType, "service type is required"));
        this.instanceId = requireValidElement(Objects.requireNonNull(instanceId, "instance ID is required"));
    }

    @Nonnull
    public String getFormattedName() {
        return serviceType + DELIMITER + instanceId;
    }

    @Nonnull
    public static ServiceId fromFormattedName(@Nonnull String formattedName) {
        // Exactly two parts are required: "a@b@c" gives three, and "a@" gives one because split
        // drops the trailing empty string.
        String[] parts = formattedName.split(DELIMITER);
        if (parts.length != 2) {
            throw new IllegalArgumentException("Invalid formatted name: " + formattedName);
        }
        return new ServiceId(requireValidElement(parts[0]), requireValidElement(parts[1]));
    }

    public static boolean isServiceIdWithNodesAndResourceId(@Nonnull String formattedExtendedName) {
        try {
            String[] parts = formattedExtendedName.split(DELIMITER);
            if (parts.length != 2) {
                return false;
            }
            requireValidElement(parts[0]);
            String instanceIdWithResourceDetails = parts[1];
            Matcher matcher = INSTANCE_ID_NODES_AND_RESOURCE_ID_PATTERN.matcher(instanceIdWithResourceDetails);
            // Only the service type goes through ELEMENT_PATTERN here; the instance part must
            // match the nodes pattern instead, e.g. "svc@inst1/nodes/n2" passes.
            if (!matcher.find() || matcher.groupCount() != 2) {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    public static String requireValidElement(String element) {
        return ArgUtils.requireMatches(element, ELEMENT_PATTERN, "Invalid service ID element: " + element);

    }

    @Nonnull
    public static ServiceId generateUniqueId(@Nonnull String serviceType) {
        // The random part is lowercased before the constructor checks it.
        return new ServiceId(serviceType, ULID.random().toLowerCase());
    }

    public static String createServiceIdRegex(String serviceTypeRegex) {
        return createServiceIdRegex(serviceTypeRegex, ELEMENT_PATTERN.pattern());
    }

    public static String createServiceIdRegex(String serviceTypeRegex, String instanceIdRegex) {
        return serviceTypeRegex + DELIMITER + instanceIdRegex;
    }

    public static String serviceIdToAnyServiceId(String serviceId) {
        // No validation: "svc@inst" and "svc@a@b" both give "svc@*", and a string without @ gives
        // null.
        String[] parts = serviceId.split(DELIMITER);
        if (parts.length < 2) {
            return null;
        }
        return createAnyServiceId(parts[0]);
    }

    public static String createAnyServiceId(ServiceId serviceId) {
        return createAnyServiceId(serviceId.getServiceType());
    }

    public static String createAnyServiceId(String serviceType) {
        // The result is a plain string, not a ServiceId, since "*" does not match ELEMENT_PATTERN.
        return serviceType + DELIMITER + "*";
    }

    public static ServiceId valueOf(String formattedName) {
        return fromFormattedName(formattedName);
    }

    @Override
    public String toString() {
        return getFormattedName();
    }

    public static String toWildcard(String serviceId) {
        // Unlike serviceIdToAnyServiceId, the input goes through fromFormattedName first, so a
        // string without exactly one @ throws instead of returning null.
        final ServiceId id = fromFormattedName(serviceId);
        return createAnyServiceId(id.getServiceType());
    }

}
