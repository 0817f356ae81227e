/*
 * Tests JSON mapping of support bundle request parameters and the node id read from a generation
 * result. The input uses snake_case keys, leaves fields out and adds an unknown field. The test
 * expects the unknown field to be ignored and omitted fields to keep their defaults, and that
 * writing the object back gives start_date in ISO form.
 */
package org.jalrenor.support.rest.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;

import org.jalrenor.common.JsonUtils;
import org.jalrenor.support.rest.model.manifest.NodeManifest;
import org.junit.jupiter.api.Test;

class SupportBundleParametersTest {

    @Test
    void bundleRequestReadsSnakeCaseAndKeepsDefaults() {
        SupportBundleParameters parameters = JsonUtils.getInstance().readValue(
                "{\"system\":false,\"logs\":{\"start_date\":\"2024-05-01\",\"end_date\":\"2024-05-03\"},"
                        + "\"thread_dump\":{\"count\":3},\"unknown\":1}", SupportBundleParameters.class);

        // configuration is absent from the JSON yet reads true, and logs.include is absent yet
        // true, so defaults survive in partly given objects.
        assertTrue(parameters.isConfiguration());
        assertEquals(false, parameters.isSystem());
        assertTrue(parameters.getLogs().isInclude());
        assertEquals(LocalDate.of(2024, 5, 1), parameters.getLogs().getStartDate());
        assertEquals(3, parameters.getThreadDump().getCount());
        // interval is absent from thread_dump, so the expected 0 is its default.
        assertEquals(0L, parameters.getThreadDump().getInterval());
        assertTrue(JsonUtils.getInstance().valueToString(parameters).contains("\"start_date\":\"2024-05-01\""));
    }

    @Test
    void generationResultGivesTheNodeIdOfItsManifest() {
        // A result without a manifest gives an empty string, not null.
        assertEquals("", SupportBundleGenerationResult.builder().build().getNodeId());
        assertEquals("n1", SupportBundleGenerationResult.builder()
                .nodeManifest(NodeManifest.builder().nodeId("n1").build()).build().getNodeId());
    }
}
