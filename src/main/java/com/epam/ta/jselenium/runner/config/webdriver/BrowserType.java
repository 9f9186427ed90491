package com.epam.ta.jselenium.runner.config.webdriver;

/**
 * Browsers which {@link WebDriverFactoryManager} can create a factory for.
 */
public enum BrowserType {
    FIREFOX,
    PHANTOMJS,
    IE,
    CHROME,
    SAFARI
}
