/*
 * Runtime field annotation that names an element and the source its predefined locators are taken
 * from.
 */
package com.epam.ta.jselenium.ui.locator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Self-contained annotation for Predefined locators.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PredefinedLocator {
    String name();
    String source();
}
