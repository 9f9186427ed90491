/*
 * Checks how WebDriverFactoryManager maps browser types to factory classes, caches one factory per
 * thread, refuses missing driver binaries, and obeys its lock. It also checks single factories
 * directly. Most checks run inside fresh, so the thread-local cache, lock and default type they
 * touch start empty and leave the test thread alone.
 */
package com.epam.ta.jselenium.runner;

import com.epam.ta.jselenium.Pages;
import com.epam.ta.jselenium.exception.UnsupportedDriverTypeException;
import com.epam.ta.jselenium.runner.config.webdriver.WebDriverFactoryManager;
import com.epam.ta.jselenium.runner.config.webdriver.factory.*;
import com.epam.ta.jtestcore.exception.ItemNotFoundException;

import java.util.concurrent.FutureTask;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.testng.annotations.Test;

import static com.epam.ta.jselenium.runner.config.webdriver.BrowserType.*;
import static com.epam.ta.jselenium.runner.config.webdriver.WebDriverFactoryManager.*;
import static org.testng.Assert.*;

public class WebDriverFactoriesTest {

    // Inherits no thread-locals: the manager's cache, lock and default type start fresh.
    private static void fresh(Runnable body) throws Exception {
        // FutureTask catches whatever the body throws, and get rethrows it wrapped in
        // ExecutionException, so a failed assertion in the new thread still fails the test.
        FutureTask<Object> task = new FutureTask<>(body, null);
        // The final false argument stops the thread inheriting inheritable thread-locals; the
        // stack size of 0 leaves it to the JVM.
        new Thread(null, task, "fresh", 0, false).start();
        task.get();
    }

    @Test
    public void factoryOfTypeIsKeptForThread() throws Exception {
        // The one-element array lets the first lambda hand its Chrome factory to the second fresh
        // thread.
        WebDriverFactory[] chrome = new WebDriverFactory[1];
        WebDriverFactoryManager manager = new WebDriverFactoryManager();
        manager.setChromeBinary(Pages.CHROMEDRIVER);
        manager.setIeBinary("ie");
        manager.setPhantomJsBinary("phantomjs");
        fresh(() -> {
            assertTrue(manager.createWebDriverFactory(FIREFOX) instanceof FirefoxWebDriverFactory);
            assertTrue(manager.createWebDriverFactory(IE) instanceof InternetExplorerWebDriverFactory);
            assertTrue(manager.createWebDriverFactory(PHANTOMJS) instanceof PhantomJsDriverFactory);
            assertTrue(manager.createWebDriverFactory(SAFARI) instanceof SafariWebDriverFactory);
            chrome[0] = manager.createWebDriverFactory(CHROME);
            assertTrue(chrome[0] instanceof ChromeWebDriverFactory);
            // A second manager instance on the same thread gets the identical factory, so the
            // cache belongs to the thread, not to the manager object.
            assertSame(new WebDriverFactoryManager().createWebDriverFactory(CHROME), chrome[0]);
        });
        // A different thread builds its own Chrome factory even though it uses the same manager.
        fresh(() -> assertNotSame(manager.createWebDriverFactory(CHROME), chrome[0]));
    }

    @Test
    public void childThreadGetsFactoriesOfItsOwn() throws Exception {
        WebDriverFactoryManager manager = new WebDriverFactoryManager();
        WebDriverFactory parents = manager.createWebDriverFactory(SAFARI);
        FutureTask<WebDriverFactory> child = new FutureTask<>(() -> manager.createWebDriverFactory(SAFARI));
        // This thread is created with the default inheritance of thread-locals, unlike fresh, and
        // it still gets a separate Safari factory.
        new Thread(child).start();
        assertNotSame(child.get(), parents);
    }

    @Test
    public void missingBinaryIsRefused() throws Exception {
        WebDriverFactoryManager manager = new WebDriverFactoryManager();
        fresh(() -> {
            // Chrome, IE and PhantomJS factories are refused while their binary path is unset.
            expectThrows(ItemNotFoundException.class, () -> manager.createWebDriverFactory(CHROME));
            expectThrows(ItemNotFoundException.class, () -> manager.createWebDriverFactory(IE));
            expectThrows(ItemNotFoundException.class, () -> manager.createWebDriverFactory(PHANTOMJS));
            // Once a path is set the factory is built, and the refusal comes from createWebDriver
            // instead.
            manager.setPhantomJsBinary("");
            expectThrows(UnsupportedDriverTypeException.class,
                    manager.createWebDriverFactory(PHANTOMJS)::createWebDriver);
        });
    }

    @Test
    public void lockedManagerGivesDefaultTypesFactory() throws Exception {
        WebDriverFactoryManager manager = new WebDriverFactoryManager();
        fresh(() -> {
            setDefaultBrowserType(SAFARI);
            setLocked(true);
            // This call comes after the lock and is ignored, so the default stays SAFARI.
            setDefaultBrowserType(FIREFOX);
            assertEquals(getDefaultBrowserType(), SAFARI);
            // While locked, a request for Chrome returns the default type's factory.
            assertTrue(manager.createWebDriverFactory(CHROME) instanceof SafariWebDriverFactory);
            assertTrue(manager.createInitialWebDriverFactory() instanceof SafariWebDriverFactory);
            setLocked(false);
            // After unlocking, the requested type is honoured again.
            assertTrue(manager.createWebDriverFactory(FIREFOX) instanceof FirefoxWebDriverFactory);
        });
    }

    @Test
    public void chromeFactoryUsesItsDriverPath() {
        // A driver path that does not exist makes createWebDriver throw IllegalStateException,
        // which shows the factory hands over the path it was given.
        expectThrows(IllegalStateException.class,
                () -> new ChromeWebDriverFactory("/none").createWebDriver(Pages.chromeCapabilities()));
    }

    // IE runs on Windows alone: the driver path got through, so only the platform is refused.
    @Test
    public void ieFactoryHandsItsDriverPathToTheDriver() throws Exception {
        WebDriverFactoryManager manager = new WebDriverFactoryManager();
        manager.setIeBinary(Pages.CHROMEDRIVER);
        fresh(() -> assertTrue(expectThrows(WebDriverException.class, manager.createWebDriverFactory(IE)::createWebDriver)
                .getMessage().contains("only runs on Windows")));
    }

    @Test
    public void htmlUnitFactoryKeepsJavaScriptOn() {
        DesiredCapabilities noJs = new DesiredCapabilities();
        noJs.setJavascriptEnabled(false);
        // The capabilities ask for JavaScript off, yet the driver below still runs a script.
        WebDriver driver = new HtmlUnitDriverFactory().createWebDriver(noJs);
        driver.get(Pages.url("/browser/page.html"));
        Object result = ((JavascriptExecutor) driver).executeScript("return 1;");
        driver.quit();
        // An integer returned from JavaScript arrives as a Long, hence 1L.
        assertEquals(result, 1L);
    }
}
