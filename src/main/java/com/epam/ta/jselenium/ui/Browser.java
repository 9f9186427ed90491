/*
 * Extends EventFiringWebDriver, so calls made through a Browser pass through its event listeners,
 * around a driver that the current thread's default factory creates in the constructor. The
 * default factory must be set with setDefaultWebDriverFactory before a Browser is constructed for
 * it to be used. Screenshots are written to target/screenshots only when a configuration provider
 * is set and its matching flag is TRUE. The remaining methods add helpers for alerts, JavaScript
 * values and events, element presence and pauses.
 */
package com.epam.ta.jselenium.ui;

import com.epam.ta.jselenium.configuration.ScreenshotConfigurationProvider;
import com.epam.ta.jselenium.runner.config.webdriver.WebDriverFactoryManager;
import com.epam.ta.jselenium.runner.config.webdriver.factory.WebDriverFactory;
import com.epam.ta.jselenium.ui.elements.Element;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;

import org.openqa.selenium.Alert;
import org.openqa.selenium.By;
import org.openqa.selenium.NoAlertPresentException;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.support.events.EventFiringWebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Facade over the driver which the default (or given) {@link WebDriverFactory} creates.
 */
public class Browser extends EventFiringWebDriver implements Screenshotable {
    private static final Logger LOGGER = LoggerFactory.getLogger(Browser.class);

    /**
     * Seconds to wait for an element to appear.
     */
    public static final int DEFAULT_WAIT_FOR_ELEMENT = 10;

    private static final String SCREENSHOTS_DIRECTORY = "target/screenshots";

    /**
     * Default factory of the current thread, inherited by the threads it starts. Starts as the
     * factory of the initial browser type of {@link WebDriverFactoryManager}.
     */
    private static ThreadLocal<WebDriverFactory> defaultWebDriverFactory = new InheritableThreadLocal<WebDriverFactory>() {
        @Override
        protected WebDriverFactory initialValue() {
            return new WebDriverFactoryManager().createInitialWebDriverFactory();
        }
    };

    /**
     * Without a provider no screenshots are made.
     */
    private ScreenshotConfigurationProvider screenshotConfigurationProvider;

    public Browser() {
        super(getDefaultWebBrowserFactory().createWebDriver());
    }

    public Browser(DesiredCapabilities capabilities) {
        super(getDefaultWebBrowserFactory().createWebDriver(capabilities));
    }

    public static WebDriverFactory getDefaultWebBrowserFactory() {
        return defaultWebDriverFactory.get();
    }

    public static void setDefaultWebDriverFactory(WebDriverFactory webDriverFactory) {
        defaultWebDriverFactory.set(webDriverFactory);
    }

    /**
     * Returns the unwrapped driver, so calls made on it bypass the event listeners.
     */
    public WebDriver getWebDriver() {
        return getWrappedDriver();
    }

    public void setScreenshotConfigurationProvider(ScreenshotConfigurationProvider screenshotConfigurationProvider) {
        this.screenshotConfigurationProvider = screenshotConfigurationProvider;
    }

    /**
     * findElements returns an empty list instead of throwing when nothing matches, which keeps
     * this a plain true or false check.
     */
    public boolean isElementPresent(By by) {
        return !findElements(by).isEmpty();
    }

    /**
     * On interruption the sleep ends early and the interrupt flag is set again, so callers further
     * up can still see it.
     */
    public void pause(long milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Accepts the open alert.
     *
     * @return text of the alert, or null if no alert is open
     */
    public String getAlertTextAndClose() {
        try {
            Alert alert = switchTo().alert();
            // The text is read before accepting because the alert is gone once accepted.
            String alertText = alert.getText();
            alert.accept();
            return alertText;
        } catch (NoAlertPresentException e) {
            return null;
        }
    }

    public void setElementValueViaJS(WebElement element, String value) {
        executeScript("arguments[0].value = arguments[1];", element, value);
    }

    public void triggerJsEventForElement(JSActions action, WebElement element) {
        // A plain WebElement is wrapped in a new Element without a name, since the executor works
        // on Element.
        Element target = element instanceof Element ? (Element) element : new Element(element);
        new JavaScriptSaleneseExecutor(this).triggerJavaScriptEvent(target, action);
    }

    @Override
    public void makeScreenshot(String screenshotName) {
        if (isScreenshotEnabled()) {
            saveScreenshot(screenshotName);
        }
    }

    @Override
    public void makeScreenshot() {
        makeScreenshot(DEFAULT_SCREENSHOT_PREFIX);
    }

    @Override
    public void makeScreenshotOnErrorOnly(String screenshotName) {
        if (isScreenshotOnErrorEnabled()) {
            saveScreenshot(screenshotName);
        }
    }

    @Override
    public void makeScreenshotOnErrorOnly() {
        makeScreenshotOnErrorOnly(DEFAULT_SCREENSHOT_PREFIX);
    }

    @Override
    public boolean isScreenshotEnabled() {
        // Boolean.TRUE.equals turns a null flag from the provider into false instead of failing on
        // unboxing.
        return screenshotConfigurationProvider != null
                && Boolean.TRUE.equals(screenshotConfigurationProvider.isScreenshotsEnabled());
    }

    @Override
    public boolean isScreenshotOnErrorEnabled() {
        return screenshotConfigurationProvider != null
                && Boolean.TRUE.equals(screenshotConfigurationProvider.isScreenshotOnErrorEnabled());
    }

    /**
     * Writes the screenshot as name_timestamp.png, so a name "login" gives
     * target/screenshots/login_<timestamp>.png relative to the working directory. Failures are
     * logged as warnings and not thrown, so a screenshot taken while handling an error never
     * replaces that error.
     */
    private void saveScreenshot(String screenshotName) {
        String timestamp;
        // SimpleDateFormat is not thread-safe, and the interface holds one instance for all.
        synchronized (DEFAULT_DATE_FORMAT) {
            timestamp = DEFAULT_DATE_FORMAT.format(new Date());
        }
        File screenshot = new File(SCREENSHOTS_DIRECTORY, screenshotName + "_" + timestamp + ".png");
        try {
            byte[] image = getScreenshotAs(OutputType.BYTES);
            // Creating the directories each time is harmless when they exist and covers the first
            // screenshot of a run.
            Files.createDirectories(screenshot.getParentFile().toPath());
            Files.write(screenshot.toPath(), image);
            LOGGER.info("Screenshot saved to " + screenshot.getPath());
        } catch (UnsupportedOperationException | IOException e) {
            LOGGER.warn("Unable to save screenshot '" + screenshotName + "': " + e.getMessage());
        }
    }
}
