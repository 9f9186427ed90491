package com.epam.ta.jselenium.runner.config.webdriver.factory;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.remote.DesiredCapabilities;

/**
 * An abstraction of any factory which should create an instance of the driver
 *
 * @see FirefoxWebDriverFactory
 * @see HtmlUnitDriverFactory
 * @see PhantomJsDriverFactory
 * @see ChromeWebDriverFactory
 * @see InternetExplorerWebDriverFactory
 * @see SafariWebDriverFactory
 */
public interface WebDriverFactory {
    /**
     * Gets created WebDriver object.
     *
     * @return WebDriver
     */
    WebDriver createWebDriver();

    /**
     * Gets created WebDriver object with specific capabilities.
     *
     * @param capabilities {@link DesiredCapabilities} that should be supported by driver
     * @return WebDriver
     */
    WebDriver createWebDriver(DesiredCapabilities capabilities);
}
