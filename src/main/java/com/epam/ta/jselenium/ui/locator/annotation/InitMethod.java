package com.epam.ta.jselenium.ui.locator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Bundle of single method and set of its parameters
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InitMethod {
    /**
     * Target limits direct placement only; nesting inside ElementInitialization still compiles.
     */
    String methodName();
    String[] parameters();
}
