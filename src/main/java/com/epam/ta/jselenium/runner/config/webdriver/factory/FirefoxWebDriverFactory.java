/*
 * Creates Firefox drivers from Firefox's default capabilities, either alone or merged with
 * capabilities the caller passes in.
 */
package com.epam.ta.jselenium.runner.config.webdriver.factory;

import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.remote.DesiredCapabilities;

public class FirefoxWebDriverFactory implements WebDriverFactory {

	@Override
	public FirefoxDriver createWebDriver() {
		DesiredCapabilities firefoxCapabilities = DesiredCapabilities.firefox();
		// Each call starts a new Firefox session, and this factory caches no driver between calls.
		return new FirefoxDriver(firefoxCapabilities);
	}

	@Override
	public FirefoxDriver createWebDriver(DesiredCapabilities capabilities) {
		DesiredCapabilities firefoxCapabilities = DesiredCapabilities.firefox();
		// The caller's capabilities override the Firefox defaults on clashing keys.
		return new FirefoxDriver(firefoxCapabilities.merge(capabilities));
	}
}
