/*
 * Classifies a token by its JSON extension: a non-blank text "sid" field makes it SESSION.
 * Anything else, including unparsable JSON, a missing field or a non-text value, falls through to
 * GENERIC.
 */
package org.jalrenor.access.util;

import com.fasterxml.jackson.databind.JsonNode;

import io.vavr.control.Try;

import org.apache.commons.lang.StringUtils;
import org.jalrenor.access.token.TokenType;
import org.jalrenor.common.JsonUtils;

public interface TokenTypeUtils {

    static TokenType resolveTokenType(String extension) {
        return Try.of(() -> JsonUtils.getInstance().readTree(extension))
                .map(jsonNode -> jsonNode.get("sid"))
                .map(JsonNode::textValue)
                .filter(StringUtils::isNotBlank)
                .map(s -> TokenType.SESSION)
                .getOrElse(() -> TokenType.GENERIC);
    }
}
