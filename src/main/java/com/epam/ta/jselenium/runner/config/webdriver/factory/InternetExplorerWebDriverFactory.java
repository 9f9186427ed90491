package com.epam.ta.jselenium.runner.config.webdriver.factory;

import com.google.common.base.Preconditions;

import org.apache.commons.lang3.StringUtils;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.ie.InternetExplorerDriver;
import org.openqa.selenium.remote.DesiredCapabilities;

public class InternetExplorerWebDriverFactory implements WebDriverFactory {

	private String ieBinaryPath;

	public InternetExplorerWebDriverFactory(String ieBinaryPath) {
		// Null fails here with NullPointerException, while an empty string is accepted.
		Preconditions.checkNotNull(ieBinaryPath);
		this.ieBinaryPath = ieBinaryPath;
	}

	@Override
	public InternetExplorerDriver createWebDriver() {
		DesiredCapabilities ieCapabilities = DesiredCapabilities
				.internetExplorer();
		// InternetExplorerDriver reads this JVM-wide property at construction, so it must be set
		// first. An empty path leaves it unset, so the driver starts with plain IE defaults.
		if (StringUtils.isNotEmpty(ieBinaryPath)) {
			System.setProperty("webdriver.ie.driver", ieBinaryPath);
		}
		return new InternetExplorerDriver(ieCapabilities);
	}

	@Override
	public WebDriver createWebDriver(DesiredCapabilities capabilities) {
		DesiredCapabilities ieCapabilities = DesiredCapabilities
				.internetExplorer();
		if (StringUtils.isNotEmpty(ieBinaryPath)) {
			System.setProperty("webdriver.ie.driver", ieBinaryPath);
		}
		// The caller's capabilities are merged last and win over the IE defaults.
		return new InternetExplorerDriver(ieCapabilities.merge(capabilities));
	}

}
