/*
 * Marks a class for ResourceProcessor, which accepts only Activity or support Fragment subtypes
 * and skips any class whose code is left unset.
 */
package com.brarolix.hkr.compiler;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface ResourceCode {
    String code() default "";

    boolean autoBrowse() default true;

    boolean enable() default true;

}
