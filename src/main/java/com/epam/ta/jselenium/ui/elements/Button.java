/*
 * An Element subclass for buttons that adds no behavior; field decoration uses the one-argument
 * constructor.
 */
package com.epam.ta.jselenium.ui.elements;

import org.openqa.selenium.WebElement;

/**
 * Element representing a button.
 */
public class Button extends Element {

    public Button(WebElement webElement) {
        super(webElement);
    }

    public Button(WebElement webElement, String name) {
        super(webElement, name);
    }
}
