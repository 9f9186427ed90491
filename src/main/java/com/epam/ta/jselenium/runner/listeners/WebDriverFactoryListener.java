/*
 * Logs the class name of the current default WebDriver factory at debug level whenever a test
 * fails, so failure logs show which browser factory was active.
 */
package com.epam.ta.jselenium.runner.listeners;

import com.epam.ta.jselenium.ui.Browser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.testng.ITestResult;
import org.testng.TestListenerAdapter;

public class WebDriverFactoryListener extends TestListenerAdapter {
    private static final Logger LOGGER = LoggerFactory.getLogger(WebDriverFactoryListener.class);

    @Override
    public void onTestFailure(ITestResult testResult) {
        LOGGER.debug("Current Browser factory: " + Browser.getDefaultWebBrowserFactory().getClass().getSimpleName());
    }

}
