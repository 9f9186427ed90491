package com.epam.ta.jselenium.ui.locator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for defining method to invoke for element initialization.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ElementInitialization {
    /**
     * Required with no default, so every use must list its methods.
     */
    InitMethod[] initMethods();
}
