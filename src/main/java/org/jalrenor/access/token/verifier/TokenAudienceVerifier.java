/*
 * Checks a token's audience against the service being verified. verify takes the token's aud
 * entries, widens them through getMatchingAudience with mapped, wildcard-mapped and
 * alternate-prefix forms, and passes them to AudienceMatcher with the context's service ID. A miss
 * returns a failure flagged for fallback, so TokenVerificationManager may consult the context's
 * fallbackVerify before failing. A match returns an empty option, which lets the chain continue.
 */
package org.jalrenor.access.token.verifier;

import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

import org.jalrenor.access.client.token.TokenVerifyResult;
import org.jalrenor.access.common.AudienceMatcher;
import org.jalrenor.access.common.ServiceId;
import org.jalrenor.access.token.JwtAccessToken;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TokenAudienceVerifier implements TokenVerifier {
    private static final Logger log = LoggerFactory.getLogger(TokenAudienceVerifier.class);

    @Nonnull
    @Override
    public VerifyOption<TokenVerifyResult> verify(@Nonnull JwtAccessToken accessToken, @Nonnull TokenVerifyContext verifyContext) {
        VerifyOption<TokenVerifyResult> failureResult = VerifyOption.empty();
        ServiceId serviceId = Objects.requireNonNull(verifyContext.getServiceId(), "serviceId is required");
        Map<String, Set<String>> serviceIdMapping = verifyContext.getServiceIdMapping();
        List<String> audience = accessToken.getAudience();
        Optional<String> matchingAudience = getMatchingAudience(audience, serviceId, serviceIdMapping);

        if (matchingAudience.isEmpty()) {
            log.debug("Token '{}' audience verification failed (aud={}, serviceID='{}')",
                    accessToken.getTokenId(), audience, serviceId);
            failureResult = VerifyOption.callFallback(TokenVerifyResultImpl.failure(accessToken, "audience"));
        } else {
            log.debug("Token '{}' audience verification passed successfully (service ID '{}' matches audience '{}')",
                    accessToken.getTokenId(), serviceId, matchingAudience);
        }

        return failureResult;
    }

    public static Optional<String> getMatchingAudience(List<String> audience, ServiceId serviceId, Map<String, Set<String>> serviceIdMapping) {
        // Candidates, with duplicates allowed, are the raw entries, the values mapped from each
        // entry, the values mapped from each entry's wildcard form, and entries with the
        // service-type prefix swapped each way. For example, aud ["jfrt@abc"], if it matches
        // ServiceId.ANY_SERVICE_ID_REGEX, also yields "jf-artifactory@abc".
        List<String> audiences = ImmutableList.<String>builder()
                .addAll(audience)
                .addAll(allByServiceId(audience.stream(), serviceIdMapping))
                .addAll(allByServiceId(audience.stream().map(TokenAudienceVerifier::toWildcardOrNull), serviceIdMapping))
                .addAll(replaceServiceType(audience, "jf-artifactory", "jfrt"))
                .addAll(replaceServiceType(audience, "jf-access", "jfac"))
                .addAll(replaceServiceType(audience, "jfrt", "jf-artifactory"))
                .addAll(replaceServiceType(audience, "jfac", "jf-access"))
                .build();

        return AudienceMatcher.match(serviceId, audiences);
    }

    private static Set<String> replaceServiceType(List<String> audience, String from, String to) {
        // Only entries that match the service ID pattern and start with the prefix plus '@' are
        // rewritten. replaceFirst then swaps that leading prefix, since the prefixes hold no regex
        // metacharacters.
        return audience.stream()
                .filter(serviceId -> serviceId.matches(ServiceId.ANY_SERVICE_ID_REGEX))
                .filter(serviceId -> serviceId.startsWith(from + "@"))
                .map(serviceId -> serviceId.replaceFirst(from, to))
                .collect(Collectors.toSet());
    }

    // Returns the wildcard form of the service ID, or null for "*" or when it can't be converted
    private static String toWildcardOrNull(String serviceId) {
        if ("*".equals(serviceId)) {
            return null;
        }
        // Any conversion failure is logged at trace level and yields null instead of propagating,
        // so a malformed entry does not abort the check.
        try {
            return ServiceId.toWildcard(serviceId);
        } catch (Exception e) {
            log.trace("Couldn't convert {} to wildcard", serviceId, e);
            return null;
        }
    }

    /**
     * Looks up each entry in the mapping and flattens the sets it finds; entries with no mapping
     * are dropped by the null filter.
     */
    private static Set<String> allByServiceId(@Nonnull Stream<String> audience, Map<String, Set<String>> serviceIdMapping) {
        return audience
                .map(serviceIdMapping::get)
                .filter(Objects::nonNull)
                .flatMap(Collection::stream)
                .collect(Collectors.toSet());
    }
}
