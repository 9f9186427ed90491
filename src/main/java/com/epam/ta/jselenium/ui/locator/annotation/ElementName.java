package com.epam.ta.jselenium.ui.locator.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * The annotation defines name of locator.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ElementName {
    /**
     * Without a Target, Java allows this on any declaration.
     */
    String name();
}
