/*
 * A Jackson deserializer for epoch-millis fields that accepts JSON integers, digit-only strings
 * and ISO-8601 dates with an offset.
 */
package org.jalrenor.access.rest;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.OffsetDateTime;

import org.apache.commons.lang3.StringUtils;

/**
 * Reads an ISO-8601 date (or plain epoch millis) into epoch millis; blank reads as 0.
 */
public class LongFromDateDeserializer extends JsonDeserializer<Long> {
    @Override
    public Long deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // A JSON integer is taken as millis directly, without going through text.
        if (p.currentToken() == JsonToken.VALUE_NUMBER_INT) {
            return p.getLongValue();
        }
        String text = p.getValueAsString();
        if (StringUtils.isBlank(text)) {
            return 0L;
        }
        // Digit-only text such as "1580465730123" is parsed as millis. isNumeric rejects signs, so
        // "-5" falls through to date parsing and fails there.
        if (StringUtils.isNumeric(text)) {
            return Long.parseLong(text);
        }
        // Needs an offset: 2020-01-31T10:15:30.123Z gives 1580465730123, while a date-time with no
        // offset throws.
        return OffsetDateTime.parse(text).toInstant().toEpochMilli();
    }
}
