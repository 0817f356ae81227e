/*
 * Holds two Jackson mappers, one for each null-inclusion policy, and wraps each in a singleton
 * created when the class loads. Every read and write method hands its Jackson call to unchecked,
 * which turns IOException into UncheckedIOException. YamlUtils reuses that same helper for its
 * YAML mapper.
 */
package org.jalrenor.common;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * JSON reading and writing over one shared Jackson mapper. Unknown properties are ignored; the default instance
 * leaves null values out, {@link #getInstanceSerializingNulls()} writes them. Errors are thrown unchecked.
 */
public class JsonUtils {

    /**
     * Both instances are built eagerly and differ only in the inclusion policy passed to the
     * constructor.
     */
    private static final JsonUtils INSTANCE = new JsonUtils(JsonInclude.Include.NON_NULL);
    private static final JsonUtils INSTANCE_WITH_NULLS = new JsonUtils(JsonInclude.Include.ALWAYS);

    private final ObjectMapper mapper;

    /**
     * JavaTimeModule lets the mapper handle java.time values. With WRITE_DATES_AS_TIMESTAMPS off,
     * those values are written as ISO-8601 strings rather than numbers.
     */
    private JsonUtils(JsonInclude.Include inclusion) {
        mapper = new ObjectMapper()
                .registerModule(new JavaTimeModule())
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false)
                .setSerializationInclusion(inclusion);
    }

    public static JsonUtils getInstance() {
        return INSTANCE;
    }

    public static JsonUtils getInstanceSerializingNulls() {
        return INSTANCE_WITH_NULLS;
    }

    public <T> T readValue(String json, Class<T> valueType) {
        return unchecked(() -> mapper.readValue(json, valueType));
    }

    public <T> T readValue(byte[] json, Class<T> valueType) {
        return unchecked(() -> mapper.readValue(json, valueType));
    }

    public <T> T readValue(String json, TypeReference<T> valueType) {
        return unchecked(() -> mapper.readValue(json, valueType));
    }

    public JsonNode readTree(String json) {
        return unchecked(() -> mapper.readTree(json));
    }

    public String valueToString(Object value) {
        return unchecked(() -> mapper.writeValueAsString(value));
    }

    /**
     * Runs a Jackson call, throwing its IOException unchecked.
     */
    static <T> T unchecked(IoCall<T> call) {
        // Jackson's parse and mapping errors extend IOException, so they surface here as
        // UncheckedIOException. Runtime exceptions thrown by the call pass through unchanged.
        try {
            return call.call();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Package-private so that YamlUtils, in the same package, can pass its own mapper calls to
     * unchecked.
     */
    interface IoCall<T> {
        T call() throws IOException;
    }
}
