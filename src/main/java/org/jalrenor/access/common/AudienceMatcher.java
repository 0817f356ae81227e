package org.jalrenor.access.common;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Matches a service id against token audiences. An audience matches when it is "*", "*@*", the service's own
 * formatted id, "serviceType@*" or "*@instanceId".
 */
public final class AudienceMatcher {

    private AudienceMatcher() {
    }

    /**
     * @return the first audience that matches the service id
     */
    public static Optional<String> match(ServiceId serviceId, List<String> audiences) {
        // Null entries are skipped and each audience is trimmed first, so " *@* " still matches.
        return audiences.stream()
                .filter(Objects::nonNull)
                .filter(audience -> matches(serviceId, audience.trim()))
                .findFirst();
    }

    private static boolean matches(ServiceId serviceId, String audience) {
        if (ServiceId.ANY_IDENTIFICATION.equals(audience) || audience.equals(serviceId.getFormattedName())) {
            return true;
        }
        // Splits at the first delimiter, so everything after it, including any further delimiter,
        // must equal the instance id.
        int delimiter = audience.indexOf(ServiceId.DELIMITER);
        // An audience with no delimiter matches only as the lone wildcard or the exact formatted
        // id checked above.
        if (delimiter < 0) {
            return false;
        }
        String type = audience.substring(0, delimiter);
        String instance = audience.substring(delimiter + 1);
        boolean typeMatches = ServiceId.ANY_IDENTIFICATION.equals(type) || type.equals(serviceId.getServiceType());
        boolean instanceMatches = ServiceId.ANY_IDENTIFICATION.equals(instance) || instance.equals(serviceId.getInstanceId());
        return typeMatches && instanceMatches;
    }
}
