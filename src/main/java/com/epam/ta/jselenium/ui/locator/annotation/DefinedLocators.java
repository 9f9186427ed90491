package com.epam.ta.jselenium.ui.locator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for setting more than one locator description. If the multiple values were defined appropriate annotation should be set over field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DefinedLocators {
    /**
     * Wraps several DefinedLocator entries because DefinedLocator is not repeatable on one field.
     */
    DefinedLocator[] value();
}
