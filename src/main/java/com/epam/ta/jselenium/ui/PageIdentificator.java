/*
 * Runtime-visible type annotation that attaches a DefinedLocators value to a class; locators has
 * no default, so every use must supply it.
 */
package com.epam.ta.jselenium.ui;

import com.epam.ta.jselenium.ui.locator.annotation.DefinedLocators;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PageIdentificator {

    DefinedLocators locators();

}
