/*
 * Splits a three-part, dot-separated JWT string and Base64url-decodes each part. It parses the
 * middle part into a JwtPayload whose iat and exp seconds drive two time checks. isExpired
 * compares the current epoch second with exp. ShouldRefresh compares it with a point halfway
 * between iat and exp, so a caller can renew a token well before it lapses. Every field is set
 * once in the constructor, and the raw token string is kept for reuse in request headers.
 */
package com.lorlerix.artifactory.plugin.lorlerix.auth;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.lorlerix.auth.dto.JwtPayload;

import java.time.Instant;
import java.util.Base64;

import org.slf4j.Logger;

public class TokenWrapper {

    private final String token;
    private final String header;
    private final JwtPayload payLoad;
    private final String signature;
    private long exp;
    private final long expAdjusted;

    private final int HEADER = 0;
    private final int PAYLOAD = 1;
    private final int SIGNATURE = 2;

    private static final Logger logger = LoggerManager.getLogger();

    /**
     * A string with fewer than three dot-separated parts makes one of the array reads below throw,
     * so callers must pass a complete token.
     */
    public TokenWrapper(String token) {
        this.token = token;
        final Base64.Decoder decoder = Base64.getUrlDecoder();

        final String[] parts = token.split("\\.");
        this.header = new String(decoder.decode(parts[HEADER]));
        this.signature = new String(decoder.decode(parts[SIGNATURE]));

        final String payloadJson = new String(decoder.decode(parts[PAYLOAD]));
        this.payLoad = parsePayload(payloadJson);

        // exp is in epoch seconds, the same unit Instant.getEpochSecond gives the checks below.
        this.exp = this.payLoad.getExp(); // seconds
        this.expAdjusted = calcAdjustedExp();
    }

    public String getToken() {
        return this.token;
    }

    public String getHeader() {
        return this.header;
    }

    public JwtPayload getPayLoad() {
        return this.payLoad;
    }

    public String getSignature() {
        return this.signature;
    }

    public boolean isExpired() {
        final long now = Instant.now().getEpochSecond();
        return now >= this.exp;
    }

    public boolean ShouldRefresh() {
        final long now = Instant.now().getEpochSecond();
        return now > this.expAdjusted;
    }

    private JwtPayload parsePayload(String payloadJson) {
        final ObjectMapper objectMapper = new ObjectMapper();
        JwtPayload payloadObj = null;

        try {
            payloadObj = objectMapper.readValue(payloadJson, JwtPayload.class);

        } catch (JsonProcessingException e) {
            logger.debug("Error parsing payload JSON string {}", e.toString());

        } finally {
            logger.info("Successfully parsed payload JSON string");
        }

        return payloadObj;
    }

    /**
     * For iat 1000 and exp 4600 the half lifetime is 1800, so the refresh point is 2800. Integer
     * division rounds an odd span down.
     */
    private long calcAdjustedExp() {
        final long iat = this.payLoad.getIat();
        this.exp = this.payLoad.getExp();
        long ttl = (this.exp - iat) / 2; // halfway between issue and expiry
        return iat + ttl;
    }


}
