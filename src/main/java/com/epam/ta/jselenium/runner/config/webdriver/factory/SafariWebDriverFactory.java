/*
 * Starts Safari drivers from Safari's default capabilities, with no driver path or system property
 * set beforehand.
 */
package com.epam.ta.jselenium.runner.config.webdriver.factory;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.safari.SafariDriver;

public class SafariWebDriverFactory implements WebDriverFactory {

	@Override
	public SafariDriver createWebDriver() {
		DesiredCapabilities safariCapabilities = DesiredCapabilities.safari();
		return new SafariDriver(safariCapabilities);
	}

	@Override
	public WebDriver createWebDriver(DesiredCapabilities capabilities) {
		DesiredCapabilities safariCapabilities = DesiredCapabilities.safari();
		// The caller's capabilities are merged last, so they override the Safari defaults on any
		// shared key.
		return new SafariDriver(safariCapabilities.merge(capabilities));
	}
}
