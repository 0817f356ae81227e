/*
 * Runtime-visible annotation that attaches a native name string to a class, and subclasses inherit
 * it through @Inherited.
 */
package org.jalrenor.storage.binstore.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface BinaryProviderClassInfo {

    public String nativeName();

}
