/*
 * Base for page-level UI objects: it adds refresh and script execution through the shared Browser
 * and an optional URL, and it refuses presence checks.
 */
package com.epam.ta.jselenium.ui;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Screen extends UIObject {
    private static final Logger LOGGER = LoggerFactory.getLogger(Screen.class);

    /**
     * Null until setScreenUrl is called, because the constructor does not fill it.
     */
    protected String screenUrl;

    public Screen(Browser browser) {
        super(browser);
    }

    public void refresh() {
        LOGGER.debug("Refreshing page... Current url: " + browser.getCurrentUrl());
        this.browser.navigate().refresh();
        this.browser.makeScreenshot();
    }

    public void executeScript(String script, Object... args) {
        this.browser.executeScript(script, args);
    }

    public String getScreenUrl() {
        return screenUrl;
    }

    public void setScreenUrl(String screenUrl) {
        this.screenUrl = screenUrl;
    }

    @Override
    public boolean isUIObjectPresent() {
        // Overrides the root-element check in UIObject; every call throws, so callers must not ask
        // a Screen whether it is present.
        throw new UnsupportedOperationException("Can't verify presence of Screen object");
    }
}
