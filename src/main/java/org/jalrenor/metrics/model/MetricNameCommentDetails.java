/*
 * Immutable comment and name-type pair; Lombok generates its getters, equality, string form and
 * builder.
 */
package org.jalrenor.metrics.model;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@Builder
public final class MetricNameCommentDetails{
    private final String comment;
    private final String nameType;
}
