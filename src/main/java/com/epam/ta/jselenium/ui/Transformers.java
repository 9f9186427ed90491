/*
 * Holds a Guava Function that maps a WebElement to its getText value, handed out through a static
 * factory method.
 */
package com.epam.ta.jselenium.ui;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;

import org.openqa.selenium.WebElement;

/**
 * A collection of transformer classes.
 * All transformer/function classes should be declared inside this class
 */
public class Transformers {

    public static Function<WebElement, String> elementTextFunction() {
        return ElementTextFunction.INSTANCE;
    }

    /**
     * A single-constant enum gives one shared instance; toString reports 'getText' so the function
     * reads clearly in messages.
     */
    private static enum ElementTextFunction implements Function<WebElement, String> {
        INSTANCE;

        @Override
        public String apply(WebElement element) {
            // A null element throws NullPointerException here, before getText is reached.
            Preconditions.checkNotNull(element);
            return element.getText();
        }

        @Override
        public String toString() {
            return "getText";
        }
    }

}
