/*
 * Picks the default WebDriver factory for a TestNG suite from its 'browser' parameter and puts the
 * earlier one back when the suite ends. onStart either falls back to the manager's initial factory
 * or builds one for the named BrowserType. In the second case it stores the replaced factory in a
 * per-thread slot, then sets the manager's default type and locks it. onFinish clears the lock,
 * restores any stored factory and empties the slot. Subclasses only supply the
 * WebDriverFactoryManager.
 */
package com.epam.ta.jselenium.runner.listeners;

import com.epam.ta.jselenium.runner.config.webdriver.BrowserType;
import com.epam.ta.jselenium.runner.config.webdriver.WebDriverFactoryManager;
import com.epam.ta.jselenium.runner.config.webdriver.factory.WebDriverFactory;
import com.epam.ta.jselenium.ui.Browser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.testng.ISuite;
import org.testng.ISuiteListener;

public abstract class BrowserTypeListener implements ISuiteListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(BrowserTypeListener.class);
    /**
     * Holds the factory that was the default before onStart replaced it; because it is
     * inheritable, threads created by this thread after the value is set start with a copy of it.
     */
    private static ThreadLocal<WebDriverFactory> previousWebDriverFactory = new InheritableThreadLocal<>();

    public abstract WebDriverFactoryManager getWebDriverFactoryManager();

    @Override
    public void onStart(ISuite suite) {
        BrowserType browserType = null;
        String browserTypeParam = suite.getParameter("browser");
        //< if browserTypeParam is not declared, force initial WebDriverFactory instance as default WebDriver type
        if (browserTypeParam == null) {
            WebDriverFactory initialFactory = getWebDriverFactoryManager().createInitialWebDriverFactory();
            LOGGER.warn("'browser' parameter was not declared for '" + suite.getName() + "' suite. Setting initial factory " + initialFactory.getClass().getSimpleName() + " as default WebDriver factory.");
            Browser.setDefaultWebDriverFactory(initialFactory);
        } else {
            //< set default browser type
            try {
                // The parameter is upper-cased before lookup, so 'abc' is matched as 'ABC'; a name
                // with no enum constant makes valueOf throw IllegalArgumentException, which the
                // catch rethrows as a RuntimeException naming the bad value.
                browserType = BrowserType.valueOf(browserTypeParam.toUpperCase());
                //<< save existing default factory
                previousWebDriverFactory.set(Browser.getDefaultWebBrowserFactory());
                //<< set new default WebDriverFactory
                WebDriverFactory newWdFactory = getWebDriverFactoryManager().createWebDriverFactory(browserType);
                // The new factory is set only after the old one is saved above, so onFinish
                // restores the old factory and not the new one.
                Browser.setDefaultWebDriverFactory(newWdFactory);
                WebDriverFactoryManager.setDefaultBrowserType(browserType);
                WebDriverFactoryManager.setLocked(true);
                LOGGER.info("Default WebDriver factory for '" + suite.getName() + "' suite will be " + newWdFactory.getClass().getSimpleName());
            } catch (IllegalArgumentException e) {
                throw new RuntimeException("BrowserTypeListener can't identify '" + browserTypeParam + "' type of browser. " +
                        "Please see BrowserType enum and edit 'browser' parameter in your testng suite file.");
            }
        }
    }

    @Override
    public void onFinish(ISuite suite) {
        // Unlocking runs on every finish, even when onStart took the no-parameter path and never
        // locked.
        WebDriverFactoryManager.setLocked(false);
        //<< return previous WebDriverFactory from current thread
        if (previousWebDriverFactory.get() != null) {
            LOGGER.debug("Returning previous default WebDriver factory: " + previousWebDriverFactory.get());
            Browser.setDefaultWebDriverFactory(previousWebDriverFactory.get());
        }
        //< clean previous state
        previousWebDriverFactory.set(null);
    }
}
