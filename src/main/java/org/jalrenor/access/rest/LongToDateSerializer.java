/*
 * A Jackson serializer that turns epoch millis into ISO-8601 UTC text through Instant, the inverse
 * of LongFromDateDeserializer.
 */
package org.jalrenor.access.rest;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.Instant;

/**
 * Writes epoch millis as an ISO-8601 date (UTC), e.g. 2020-01-31T10:15:30.123Z.
 */
public class LongToDateSerializer extends JsonSerializer<Long> {
    @Override
    public void serialize(Long value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        // Instant.toString drops a zero fraction, so 0 is written as 1970-01-01T00:00:00Z.
        gen.writeString(Instant.ofEpochMilli(value).toString());
    }
}
