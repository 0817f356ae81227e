/*
 * Parses a YAML stream once, in the constructor, into a flat map of dotted keys to string values,
 * and get only reads that map, so later changes to the file are not seen. Read or parse errors are
 * rethrown unchecked, after the stream is closed.
 */
package com.jalrenor.sysconf;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Config values from system.yaml: nested keys are joined with dots ("shared: {node: {id: x}}" gives
 * "shared.node.id" = "x"), a list of scalars becomes its comma-joined values. A null stream gives no values.
 */
class SysYamlSource {

    /**
     * Filled only by flatten during construction; later reads never change it.
     */
    private final Map<String, String> values = new HashMap<>();

    SysYamlSource(InputStream yaml) {
        if (yaml != null) {
            // The try-with-resources closes the caller's stream whether parsing succeeds or fails.
            try (InputStream in = yaml) {
                JsonNode root = new ObjectMapper(new YAMLFactory()).readTree(in);
                // With no root node nothing is stored, so every get returns null.
                if (root != null) {
                    flatten("", root);
                }
            } catch (IOException e) {
                throw new UncheckedIOException("Failed to read system yaml", e);
            }
        }
    }

    String get(String key) {
        return values.get(key);
    }

    private void flatten(String prefix, JsonNode node) {
        if (node.isObject()) {
            Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> field = fields.next();
                // At the top level the prefix is empty, so "shared" becomes the key rather than
                // ".shared"; nesting then gives "shared.node" and "shared.node.id".
                flatten(prefix.isEmpty() ? field.getKey() : prefix + "." + field.getKey(), field.getValue());
            }
        } else if (node.isArray()) {
            StringJoiner joined = new StringJoiner(",");
            // Example: [a, b] gives "a,b", and an empty list stores "" under its key.
            node.forEach(element -> joined.add(element.asText()));
            values.put(prefix, joined.toString());
        } else if (!node.isNull() && !prefix.isEmpty()) {
            values.put(prefix, node.asText());
        }
    }
}
