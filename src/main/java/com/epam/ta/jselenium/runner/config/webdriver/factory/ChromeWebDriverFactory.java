/*
 * Builds Chrome drivers from the driver path given at construction. Each call first writes that
 * path into the JVM-wide system property the Chrome driver reads, then starts a driver from
 * Chrome's default capabilities.
 */
package com.epam.ta.jselenium.runner.config.webdriver.factory;

import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.springframework.stereotype.Service;

@Service
public class ChromeWebDriverFactory implements WebDriverFactory {


    private static final String CHROME_BINARY_KEY = "webdriver.chrome.driver";
    private String pathToBinary;

    public ChromeWebDriverFactory(String pathToBinary) {
        this.pathToBinary = pathToBinary;
    }

    @Override
    public synchronized ChromeDriver createWebDriver() {
        DesiredCapabilities chromeCapabilities = DesiredCapabilities.chrome();
        System.setProperty(CHROME_BINARY_KEY, pathToBinary);
        return new ChromeDriver(chromeCapabilities);
    }

    @Override
    public synchronized ChromeDriver createWebDriver(DesiredCapabilities extraCapabilities) {
        System.setProperty(CHROME_BINARY_KEY, pathToBinary);
        // Extra capabilities are merged into the Chrome defaults, so on any shared key the extra
        // value wins.
        return new ChromeDriver(DesiredCapabilities.chrome().merge(extraCapabilities));
    }
}
