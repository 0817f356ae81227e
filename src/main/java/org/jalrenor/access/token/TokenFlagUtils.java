/*
 * Reads a token's JSON extension claim and returns the first flag, in declaration order and
 * skipping NONE, whose field named by getValue() is true. Any parse problem yields NONE rather
 * than an exception.
 */
package org.jalrenor.access.token;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.vavr.control.Try;

import java.util.Arrays;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang.StringUtils;
import org.jalrenor.common.JsonUtils;

@Slf4j
public class TokenFlagUtils {
    private static final JsonUtils jsonUtils = JsonUtils.getInstance();

    private TokenFlagUtils(){

    }

    public static TokenFlag fromExtension(String tknExtension){
        if(StringUtils.isEmpty(tknExtension)) return TokenFlag.NONE;

        return Arrays.stream(TokenFlag.values())
                .filter(type -> !type.equals(TokenFlag.NONE) && getFlagValue(tknExtension, type))
                .findFirst()
                .orElse(TokenFlag.NONE);
    }

    private static boolean getFlagValue(String tknExtension, TokenFlag tokenFlag) {
        // A missing field becomes null and is filtered to false. Unparsable or non-object JSON
        // makes the parse step return null, so get throws inside Try and also yields false.
        return Try.of(() -> extensionFieldAsJsonNode(tknExtension).get(tokenFlag.getValue()))
                .filter(Objects::nonNull)
                .map(JsonNode::asBoolean)
                .getOrElse(false);
    }

    private static ObjectNode extensionFieldAsJsonNode(String tknExtension) {
        return Try.of(() -> (ObjectNode) jsonUtils.readTree(tknExtension))
                .getOrElse((ObjectNode) null);
    }
}
