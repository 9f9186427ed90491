/*
 * An Element for labels that blocks typing and submitting. Both sendKeys overloads and submit
 * throw UnsupportedOperationException instead of reaching the web element, and they are marked
 * deprecated so callers get a compile-time warning.
 */
package com.epam.ta.jselenium.ui.elements;

import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;

/**
 * Overrides Element class with limited features specific for Label.
 */
public class Label extends Element {

    public Label(WebElement webElement) {
        super(webElement);
    }

    @Override
    @Deprecated
    public void sendKeys(CharSequence... keysToSend) {
        throw new UnsupportedOperationException("You cannot send keys to label");
    }

    @Override
    @Deprecated
    public void sendKeys(Keys keysToSend) {
        throw new UnsupportedOperationException("You cannot send keys to label");
    }

    @Override
    @Deprecated
    public void submit() {
        throw new UnsupportedOperationException("You cannot submit label");
    }
}
