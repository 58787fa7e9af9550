package com.rental.theme.annonation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method with the page and operation codes its user action is recorded under (read by
 * OperationManager); -1 means not given.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OperationStamp {
    int pageCode() default -1;

    int operationCode() default -1;
}
