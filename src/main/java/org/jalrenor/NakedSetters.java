package org.jalrenor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bean type whose setters are "naked": named after the property without the "set" prefix and returning
 * the bean, e.g. {@code passwordExpired(Boolean)}.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface NakedSetters {
}
