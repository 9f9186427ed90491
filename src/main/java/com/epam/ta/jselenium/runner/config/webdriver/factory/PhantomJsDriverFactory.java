/*
 * Creates PhantomJS drivers whose capabilities carry the path of the phantomjs binary given to the
 * constructor. Both create methods build those capabilities through getPhantomJsCapabilities, so
 * the path is checked each time a driver is made rather than when the factory is constructed: a
 * factory with a null or empty path can be built but fails on its first createWebDriver call.
 */
package com.epam.ta.jselenium.runner.config.webdriver.factory;

import com.epam.ta.jselenium.exception.UnsupportedDriverTypeException;

import org.apache.commons.lang3.StringUtils;
import org.openqa.selenium.phantomjs.PhantomJSDriver;
import org.openqa.selenium.phantomjs.PhantomJSDriverService;
import org.openqa.selenium.remote.DesiredCapabilities;

public class PhantomJsDriverFactory implements WebDriverFactory {

	private String phantomJsBinary;

	public PhantomJsDriverFactory(String phantomJsBinary) {
		this.phantomJsBinary = phantomJsBinary;
	}

	@Override
	public PhantomJSDriver createWebDriver() {
		return new PhantomJSDriver(getPhantomJsCapabilities());
	}

	@Override
	public PhantomJSDriver createWebDriver(DesiredCapabilities capabilities) {
		// The caller's capabilities override the PhantomJS defaults and the binary path.
		return new PhantomJSDriver(getPhantomJsCapabilities().merge(capabilities));
	}

	/**
	 * Builds a new capabilities object per call, so merging the caller's capabilities into it
	 * never changes what a later call gets.
	 */
	private DesiredCapabilities getPhantomJsCapabilities() {
		// The manager lets an empty path through, so the factory refuses it here.
		if (StringUtils.isEmpty(phantomJsBinary)) {
			throw new UnsupportedDriverTypeException("Path to the phantomjs binary is not set for PhantomJsDriverFactory");
		}
		DesiredCapabilities phantomJsCapabilities = DesiredCapabilities.phantomjs();
		// The driver service reads the executable location from this capability, which is why no
		// separate service object is needed.
		phantomJsCapabilities.setCapability(PhantomJSDriverService.PHANTOMJS_EXECUTABLE_PATH_PROPERTY, phantomJsBinary);
		return phantomJsCapabilities;
	}
}
