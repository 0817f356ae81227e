package org.jalrenor.common.config.diff;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Denotes a field as one that's part of the diff output.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DiffElement {

    // Optional label for the field in the diff output; the empty default means no explicit name is
    // given.
    String name() default "";
}
