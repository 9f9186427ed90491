/*
 * Runtime annotation that gives a field one locator: a strategy, which defaults to XPath, the
 * required locator string, and a priority that defaults to 1. It can also be placed on other
 * annotations.
 */
package com.epam.ta.jselenium.ui.locator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.openqa.selenium.support.How;

/**
 * Annotation for locator defining
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.FIELD})
public @interface DefinedLocator {
    int priority() default 1;
    How how() default How.XPATH;
    String using();
}
