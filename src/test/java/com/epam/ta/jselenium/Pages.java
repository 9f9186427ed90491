package com.epam.ta.jselenium;

import com.epam.ta.jselenium.runner.config.webdriver.factory.ChromeWebDriverFactory;
import com.epam.ta.jselenium.runner.config.webdriver.factory.HtmlUnitDriverFactory;
import com.epam.ta.jselenium.ui.Browser;

import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.remote.DesiredCapabilities;

/**
 * Test pages under src/test/resources and the browsers that open them.
 */
public final class Pages {

    public static final String CHROMEDRIVER = "/usr/bin/chromedriver";

    private Pages() {
    }

    /**
     * @return file URL of a test resource, e.g. "/elements/form.html"
     */
    public static String url(String resource) {
        return Pages.class.getResource(resource).toString();
    }

    /**
     * Headless Chromium as root without a display.
     */
    public static DesiredCapabilities chromeCapabilities() {
        ChromeOptions options = new ChromeOptions();
        options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-dev-shm-usage",
                "--disable-background-networking", "--disable-component-update", "--disable-sync", "--no-first-run");
        DesiredCapabilities capabilities = new DesiredCapabilities();
        capabilities.setCapability(ChromeOptions.CAPABILITY, options);
        return capabilities;
    }

    /**
     * A browser over HtmlUnit, whose factory becomes the thread's default.
     */
    public static Browser htmlUnit() {
        Browser.setDefaultWebDriverFactory(new HtmlUnitDriverFactory());
        return new Browser();
    }

    /**
     * A browser over headless Chromium, whose factory becomes the thread's default.
     */
    public static Browser chrome() {
        Browser.setDefaultWebDriverFactory(new ChromeWebDriverFactory(CHROMEDRIVER));
        return new Browser(chromeCapabilities());
    }
}
