package org.jalrenor.access.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

import org.apache.commons.lang.StringUtils;

/**
 * Represents the fully qualified name (FQN) of given JFrog Access subject.
 * <br/>
 * Format: <code>SERVICE_ID/{logical path}</code>
 * <br/>
 * Example: <code>jfrt@my-artifactory/users/user1</code>
 * <br/>
 * Note: objects of this class must be immutable.
 */
public class SubjectFQN {

    public static final String USERS_NAME_PART = "users";

    /**
     * Service ID of the service that owns the Subject.
     * E.g.: <code>jfrt@123</code>
     */
    private final ServiceId serviceId;

    /**
     * Logical path of the subject.
     * E.g.: <code>{users, john}</code>
     *
     * Normally subject name parts correspond to subject types and their IDs, e.g.: <code>[subjectType1, subjectID1]</code>
     */
    private final List<String> nameParts;

    public SubjectFQN(@Nonnull ServiceId serviceId, String... nameParts) {
        this.serviceId = Objects.requireNonNull(serviceId, "Service ID is required");
        // The caller's array is copied into an unmodifiable list, so later changes to that array
        // cannot reach this object, which must stay immutable.
        this.nameParts = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(nameParts)));
    }

    @Nonnull
    public ServiceId getServiceId() {
        return serviceId;
    }

    @Nonnull
    public List<String> getNameParts() {
        return nameParts;
    }

    /**
     * Returns the Fully Qualified Name (FQN) of the subject as an unambiguous string.
     * Format is: "SERVICE_ID/{logical path}"
     */
    public @Nonnull
    String getFormattedName() {
        StringBuilder sb = new StringBuilder(serviceId.getFormattedName());
        // With no name parts the result is only the service ID, with no trailing slash, e.g.
        // "jfrt@123".
        if (!nameParts.isEmpty()) {
            sb.append("/").append(String.join("/", nameParts));
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return getFormattedName();
    }

    /**
     * Parses the subject FQN.
     *
     * @param fqName Subject Fully Qualified Name (FQN) as a string
     */
    public static @Nonnull
    SubjectFQN fromFullyQualifiedName(@Nonnull String fqName) {
        // String.split drops trailing empty strings, so "jfrt@123/users/" parses the same as
        // "jfrt@123/users". Leading and inner empty parts are kept.
        String[] parts = fqName.split("/");
        ServiceId serviceId = ServiceId.fromFormattedName(parts[0]);
        String[] nameParts = Arrays.copyOfRange(parts, 1, parts.length);
        return new SubjectFQN(serviceId, nameParts);
    }

    /**
     * Any failure, including a null subject, counts as not a user token.
     */
    public static boolean isUserTokenSubject(String subject) {
        try {
            return StringUtils.isNotBlank(extractUsername(subject));
        } catch (Exception e) {
            return false;
        }
    }

    @Nonnull
    public static String extractUsername(String subject) {
        // This splits on "users/" anywhere in the string, not only at a segment boundary.
        // "jfrt@1/users/bob" yields "bob". "jfrt@1/users/bob/x" and subjects with two "users/"
        // matches are rejected.
        String[] parts = subject.split(USERS_NAME_PART + "/");
        if (parts.length == 2 && !parts[1].contains("/")) {
            return parts[1];
        }
        throw new IllegalArgumentException("Unexpected subject (not a user token): " + subject);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SubjectFQN that = (SubjectFQN) o;
        // Equality uses the joined string, so parts {"a/b"} equal parts {"a", "b"} under the same
        // service ID.
        return getFormattedName().equals(that.getFormattedName());
    }

    @Override
    public int hashCode() {
        return getFormattedName().hashCode();
    }

}
