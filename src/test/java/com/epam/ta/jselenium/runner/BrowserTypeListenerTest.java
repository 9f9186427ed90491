/*
 * Runs ListenerSuite through a TestNG instance built in code, with a BrowserTypeListener subclass
 * and WebDriverFactoryListener attached. It then checks what the suite recorded in the static
 * ListenerSuite.seen and the state left behind afterwards. The Browser default factory, the
 * manager lock and seen are shared static state. run resets seen and the default factory before
 * each run, and reset unlocks the manager and restores the default after every test.
 */
package com.epam.ta.jselenium.runner;

import com.epam.ta.jselenium.Pages;
import com.epam.ta.jselenium.runner.config.webdriver.WebDriverFactoryManager;
import com.epam.ta.jselenium.runner.config.webdriver.factory.*;
import com.epam.ta.jselenium.runner.listeners.*;
import com.epam.ta.jselenium.ui.Browser;

import java.util.Collections;

import org.openqa.selenium.chrome.ChromeDriver;
import org.testng.TestNG;
import org.testng.annotations.*;
import org.testng.xml.*;

import static com.epam.ta.jselenium.runner.config.webdriver.BrowserType.SAFARI;
import static com.epam.ta.jselenium.runner.ListenerSuite.seen;
import static org.testng.Assert.*;

public class BrowserTypeListenerTest {
    private static final WebDriverFactory PREVIOUS = new HtmlUnitDriverFactory();

    /**
     * Supplies a manager that has the chromedriver path set, so a "chrome" parameter can produce a
     * working Chrome factory.
     */
    public static class Listener extends BrowserTypeListener {
        public WebDriverFactoryManager getWebDriverFactoryManager() {
            WebDriverFactoryManager manager = new WebDriverFactoryManager();
            manager.setChromeBinary(Pages.CHROMEDRIVER);
            return manager;
        }
    }

    /**
     * Builds a suite named "user" that includes only the named ListenerSuite method. When browser
     * is not null it is passed as the suite's "browser" parameter. Returns the TestNG status,
     * which is 0 when the method passed.
     */
    private static int run(String browser, String method) {
        // Clearing seen lets a test detect that the suite method never ran: it stays null.
        seen = null;
        Browser.setDefaultWebDriverFactory(PREVIOUS);
        XmlSuite suite = new XmlSuite();
        suite.setName("user");
        if (browser != null) {
            suite.setParameters(Collections.singletonMap("browser", browser));
        }
        XmlClass xmlClass = new XmlClass(ListenerSuite.class);
        xmlClass.getIncludedMethods().add(new XmlInclude(method));
        new XmlTest(suite).getXmlClasses().add(xmlClass);
        // false turns off TestNG's default listeners, so only the two listeners added below take
        // part.
        TestNG testng = new TestNG(false);
        testng.setXmlSuites(Collections.singletonList(suite));
        testng.addListener(new Listener());
        testng.addListener(new WebDriverFactoryListener());
        testng.run();
        return testng.getStatus();
    }

    @AfterMethod(alwaysRun = true)
    public void reset() {
        WebDriverFactoryManager.setLocked(false);
        Browser.setDefaultWebDriverFactory(PREVIOUS);
    }

    @Test
    public void browserParameterSetsSuiteDefaultAndRestoresPrevious() {
        assertEquals(run("chrome", "chrome"), 0);
        assertTrue(seen instanceof ChromeDriver);
        // After the suite ends, the default factory is the one installed before the run.
        assertSame(Browser.getDefaultWebBrowserFactory(), PREVIOUS);
        // A locked manager would hand back the default type's factory instead, so getting Safari's
        // factory shows that no lock remains after the run.
        assertTrue(new WebDriverFactoryManager().createWebDriverFactory(SAFARI) instanceof SafariWebDriverFactory);
    }

    @Test
    public void withoutParameterInitialFactoryIsDefault() {
        // 1: the failure went through WebDriverFactoryListener
        assertEquals(run(null, "initial"), 1);
        // assertSame depends on the manager returning the same cached initial factory to the
        // thread that ran the suite.
        assertSame(seen, new Listener().getWebDriverFactoryManager().createInitialWebDriverFactory());
    }

    @Test
    public void unknownBrowserStopsSuiteStart() {
        // An unknown browser name makes the run itself throw, before any suite method starts; that
        // is why seen stays null.
        RuntimeException e = expectThrows(RuntimeException.class, () -> run("opera", "initial"));
        assertTrue(e.getMessage().contains("can't identify 'opera'"), e.getMessage());
        assertNull(seen);
    }
}
