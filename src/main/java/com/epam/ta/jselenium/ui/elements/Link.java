/*
 * An Element subclass for links that adds nothing beyond the two Element constructors.
 */
package com.epam.ta.jselenium.ui.elements;

import org.openqa.selenium.WebElement;

public class Link extends Element {

    public Link(WebElement webElement) {
        super(webElement);
    }

    public Link(WebElement webElement, String name) {
        super(webElement, name);
    }
}
