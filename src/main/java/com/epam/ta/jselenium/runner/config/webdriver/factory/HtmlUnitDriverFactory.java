package com.epam.ta.jselenium.runner.config.webdriver.factory;

import com.gargoylesoftware.htmlunit.BrowserVersion;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;
import org.openqa.selenium.remote.DesiredCapabilities;

/**
 * Class which is responsible for the starting of the Html Unit driver
 */
public class HtmlUnitDriverFactory implements WebDriverFactory {

    @Override
    public WebDriver createWebDriver() {
        // Sets the JVM-wide HtmlUnit default version, which affects every HtmlUnit client created
        // afterwards.
        BrowserVersion.setDefault(BrowserVersion.FIREFOX_17);
        // true enables JavaScript.
        return new HtmlUnitDriver(true);
    }

    /**
     * Create new instance of HtmlUnitWebDriver with specific capabilities. JavaScript is always enabled,
     * whatever the given capabilities say.
     *
     * @param capabilities specific capabilities which should merge with current ones
     * @return WebDriver
     */
    @Override
    public WebDriver createWebDriver(DesiredCapabilities capabilities) {
        BrowserVersion.setDefault(BrowserVersion.FIREFOX_17);
        // JS enabled overrides the value set in capabilities
        DesiredCapabilities ds = new DesiredCapabilities();
        ds.setJavascriptEnabled(true);
        // ds is merged last, so its JavaScript flag overrides whatever the caller passed.
        return new HtmlUnitDriver(capabilities.merge(ds));
    }

}
