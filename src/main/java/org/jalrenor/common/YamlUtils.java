package org.jalrenor.common;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.fasterxml.jackson.dataformat.yaml.YAMLGenerator;

import java.io.File;

/**
 * YAML reading and writing over Jackson's YAML format. Unknown properties are ignored and null values are left
 * out. Errors are thrown unchecked.
 */
public class YamlUtils {

    /**
     * Shared; the mapper is not reconfigured after construction.
     */
    private static final YamlUtils INSTANCE = new YamlUtils();

    /**
     * No "---" document start marker is written, so output begins with the first field.
     */
    private final ObjectMapper mapper = new ObjectMapper(
            new YAMLFactory().disable(YAMLGenerator.Feature.WRITE_DOC_START_MARKER))
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL);

    public static YamlUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @return the value read, or null for an empty file
     */
    public <T> T readValue(File file, Class<T> valueType) {
        // An empty file gives null instead of a Jackson end-of-input error.
        return JsonUtils.unchecked(() -> file.length() == 0 ? null : mapper.readValue(file, valueType));
    }

    /**
     * A deep copy made by writing the value as YAML and reading it back as the given type.
     */
    public <T> T clone(Object value, Class<T> valueType) {
        // Null fields are not written, so the copy keeps the target type's defaults for them.
        // Unknown fields are ignored, so the target type may differ from the value's.
        return JsonUtils.unchecked(() -> mapper.readValue(mapper.writeValueAsString(value), valueType));
    }

    public String valueToString(Object value) {
        return JsonUtils.unchecked(() -> mapper.writeValueAsString(value));
    }
}
