package com.epam.ta.jselenium.ui.locator.annotation;

import java.lang.reflect.AnnotatedElement;
import java.util.Set;

import org.openqa.selenium.By;

/**
 * The interface which description of objects responsible for locating target element.
 */
public interface IFieldProcessor {
    /**
     * Returns true if processed field has annotation that told to keep lookup in cache
     */
    boolean isLookupCached(AnnotatedElement field);

    /**
     * Runs processing of fields and returns appropriate set of {@link org.openqa.selenium.By}.
     * @param field - field that was pointed out in the page object
     */
    Set<By> buildBy(AnnotatedElement field);

    /**
     * Checking if processor is able to work with existent annotations
     */
    boolean isSupported(AnnotatedElement field);
}
