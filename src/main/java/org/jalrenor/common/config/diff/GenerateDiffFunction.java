package org.jalrenor.common.config.diff;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a type that the diff engine compares (its package's DiffFunctionsImpl holds a function for it) and that
 * {@link DiffMerger} merges into.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface GenerateDiffFunction {

    /**
     * Implementation to instantiate and reflect on when the annotated type is an interface; Object means none.
     */
    Class<?> defaultImpl() default Object.class;

    /**
     * True when the type compares itself through its own diff(other) method.
     */
    boolean internalDiff() default false;

    /**
     * True to mark the generated DiffFunctionsImpl as a Spring component.
     */
    boolean withComponentStereotype() default false;

    /**
     * For enums: the method whose value identifies a constant in diffs.
     */
    String typeMethod() default "name";
}
