package org.jalrenor.common.config.diff;

import org.apache.commons.lang3.builder.DiffResult;

/**
 * Interface specifying the required functionality for the difference engine.
 *
 */
public interface DiffFunctions {

    <T> boolean containsClass(Class<T> diffClass);

    <T> DiffResult diffFor(Class<T> diffClass, T lhs, T rhs);
}
