/*
 * Base for objects on a page: it holds the Browser, an optional name, and a root WebElement used
 * to judge presence.
 */
package com.epam.ta.jselenium.ui;

import org.openqa.selenium.WebElement;

public abstract class UIObject {

    protected Browser browser;
    protected WebElement rootElement;
    protected String name;

    public UIObject(Browser browser) {
        this.browser = browser;
    }

    public Browser getBrowser() {
        return browser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRootElement(WebElement rootElement) {
        this.rootElement = rootElement;
    }

    /**
     * Returns true only if the root element is both enabled and displayed; any exception,
     * including a NullPointerException when no root was set, yields false.
     */
    public boolean isUIObjectPresent() {
        try {
            if (rootElement.isEnabled() && rootElement.isDisplayed()) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
