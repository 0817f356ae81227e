/*
 * Immutable and made through its Lombok builder, which null-checks name and description when the
 * object is built, while type may stay null.
 */
package org.jalrenor.metrics.model;

import java.util.Collections;
import java.util.Map;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

/**
 * One measured value of a provider, printed as "&lt;group&gt;_&lt;name&gt;_&lt;type suffix&gt;{labels} value".
 */
@Getter
@EqualsAndHashCode
@ToString
@Builder
public final class Metric {
    @NonNull
    private final String name;
    private final MetricType type;
    @NonNull
    private final String description;
    private final double value;
    /**
     * Without this default, a builder that never sets labels would leave the field null.
     */
    @Builder.Default
    private final Map<String, Object> labels = Collections.emptyMap();

    public enum MetricType {
        BYTES,
        GAUGE,
        RATIO,
        COUNTER,
        SECONDS
    }
}
