/*
 * A Jackson serializer that writes any CustomEnum as a plain JSON string taken from getName.
 */
package org.jalrenor.access.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * Writes a {@link CustomEnum} as its name.
 */
public class CustomEnumSerializer extends JsonSerializer<CustomEnum> {
    @Override
    public void serialize(CustomEnum value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        // Assumes a non-null value; by default Jackson writes nulls itself without calling this
        // serializer.
        gen.writeString(value.getName());
    }
}
