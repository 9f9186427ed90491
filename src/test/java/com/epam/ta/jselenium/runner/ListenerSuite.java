/*
 * Gives the suite two methods, each storing what it receives in seen: the WebDriver of a Chrome
 * Browser, or the current default factory.
 */
package com.epam.ta.jselenium.runner;

import com.epam.ta.jselenium.Pages;
import com.epam.ta.jselenium.ui.Browser;

import org.testng.Assert;
import org.testng.annotations.Test;

// A user's suite, run by BrowserTypeListenerTest.
public class ListenerSuite {
    static Object seen;

    @Test
    public void chrome() {
        Browser browser = new Browser(Pages.chromeCapabilities());
        seen = browser.getWebDriver();
        // The driver is stored before quit, so the test can still inspect its type.
        browser.quit();
    }

    @Test
    public void initial() {
        seen = Browser.getDefaultWebBrowserFactory();
        // The deliberate failure makes the run's status non-zero.
        Assert.fail();
    }
}
