package com.epam.ta.jselenium.runner.config.webdriver;

import com.epam.ta.jselenium.runner.config.webdriver.factory.ChromeWebDriverFactory;
import com.epam.ta.jselenium.runner.config.webdriver.factory.FirefoxWebDriverFactory;
import com.epam.ta.jselenium.runner.config.webdriver.factory.InternetExplorerWebDriverFactory;
import com.epam.ta.jselenium.runner.config.webdriver.factory.PhantomJsDriverFactory;
import com.epam.ta.jselenium.runner.config.webdriver.factory.SafariWebDriverFactory;
import com.epam.ta.jselenium.runner.config.webdriver.factory.WebDriverFactory;
import com.epam.ta.jtestcore.exception.ItemNotFoundException;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Spring-managed, but the browser type, lock and cache are static per-thread state, so every
 * instance in one thread sees the same values.
 */
@Service
public class WebDriverFactoryManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(WebDriverFactoryManager.class);

    /**
     * Must be set before PHANTOMJS is requested. Only null is rejected; an empty string passes
     * through to the factory.
     */
    private String phantomJsBinary;

    private String ieBinary;

    private String chromeBinary;

    public String getPhantomJsBinary() {
        return phantomJsBinary;
    }

    public void setPhantomJsBinary(String phantomJsBinary) {
        this.phantomJsBinary = phantomJsBinary;
    }

    public String getIeBinary() {
        return ieBinary;
    }

    public void setIeBinary(String ieBinary) {
        this.ieBinary = ieBinary;
    }

    public String getChromeBinary() {
        return chromeBinary;
    }

    public void setChromeBinary(String chromeBinary) {
        this.chromeBinary = chromeBinary;
    }

    public WebDriverFactoryManager() {

    }

    /**
     * Assigns the static initial type, so it affects all instances and any thread that has not yet
     * read its default.
     */
    public WebDriverFactoryManager(BrowserType initialBrowserType) {
        WebDriverFactoryManager.initialBrowserType = initialBrowserType;
    }

    /**
     * Initial browser type, shared by all instances. Serves as the starting default browser type of each thread.
     * Used in conjunction with setInitialBrowsertype
     */
    private static BrowserType initialBrowserType = BrowserType.FIREFOX;

    /**
     * Overrides the initial browser type. Used before any webdriver instantiations
     * (e.g. before {@code new WebDriverFactoryManager()} call).
     *
     * @param browserType new initial browser type
     */
    public static void setInitialBrowsertype(BrowserType browserType) {
        // A thread that has already read its default keeps it, because initialValue runs only on
        // that thread's first get.
        initialBrowserType = browserType;
    }

    /**
     * Default browser type. Used instead of the requested one while the manager is locked.
     */
    private static ThreadLocal<BrowserType> defaultBrowserType = new InheritableThreadLocal<BrowserType>() {
        @Override
        protected BrowserType initialValue() {
            // Read lazily on each thread's first access. A child thread instead inherits its
            // parent's current value.
            return initialBrowserType;
        }
    };


    /**
     * Cache for factories. Used to create only one factory instance for the particular browser type per thread
     */
    private static ThreadLocal<Map<BrowserType, WebDriverFactory>> wdFactoryCache = new InheritableThreadLocal<Map<BrowserType,
            WebDriverFactory>>() {
        @Override
        protected Map<BrowserType, WebDriverFactory> initialValue() {
            return new HashMap<>();
        }

        @Override
        protected Map<BrowserType, WebDriverFactory> childValue(Map<BrowserType, WebDriverFactory> parentValue) {
            // A child thread starts with a map of its own, so threads never share a map or a factory.
            return new HashMap<>();
        }
    };

    /**
     * Prohibits or permits creating factories for the browser type which is explicitly specified. While locked,
     * the default browser type is used and the default browser type can't be changed
     */
    private static ThreadLocal<Boolean> locked = new InheritableThreadLocal<Boolean>() {
        @Override
        protected Boolean initialValue() {
            return false;
        }
    };

    /**
     * @see #createWebDriverFactory(BrowserType)
     */
    public final WebDriverFactory createInitialWebDriverFactory() {
        // Uses the static initial type, not this thread's default. While locked, it is still
        // replaced by the default.
        return createWebDriverFactory(initialBrowserType);
    }

    /**
     * Creates and caches for the next calls a web driver factory for the specified browser.
     * If field {@link #locked} is set to true, forces to create the factory for the default browser type.
     *
     * @param browserType type of the browser that should be used
     * @return factory for the used browser type
     */
    public final WebDriverFactory createWebDriverFactory(BrowserType browserType) {
        BrowserType usedBrowserType = browserType;
        // The lock only swaps the type. A null type throws NullPointerException at name() when
        // locked, and in the switch when unlocked.
        if (locked.get()) {
            LOGGER.warn("WebDriverFactoryManager is locked. Forcing creating default (" + defaultBrowserType.get().name()
                    + ") WebDriver factory instead of " + browserType.name() + ".");
            usedBrowserType = defaultBrowserType.get();
        }

        return createWdFactoryForBrowser(usedBrowserType);
    }

    private WebDriverFactory createWdFactoryForBrowser(BrowserType browserType) {
        WebDriverFactory result;

        Map<BrowserType, WebDriverFactory> wdCacheForThread = wdFactoryCache.get();

        // A cache hit skips the binary checks, so later setter calls do not change factories
        // already cached for this thread.
        if (wdCacheForThread.containsKey(browserType)) {
            result = wdCacheForThread.get(browserType);
        } else {
            switch (browserType) {
                case FIREFOX:
                    result = new FirefoxWebDriverFactory();
                    break;
                case PHANTOMJS:
                    if(phantomJsBinary == null) {
                        throw new ItemNotFoundException("Please set phantomJsBinary using setPhantomJsBinary method");
                    }
                    result = new PhantomJsDriverFactory(phantomJsBinary);
                    break;
                case IE:
                    if(ieBinary== null) {
                        throw new ItemNotFoundException("Please set ieBinary using setIeBinary method");
                    }
                    result = new InternetExplorerWebDriverFactory(ieBinary);
                    break;
                case CHROME:
                    if(chromeBinary== null) {
                        throw new ItemNotFoundException("Please set chromeBinary using setChromeBinary method");
                    }
                    result = new ChromeWebDriverFactory(chromeBinary);
                    break;
                case SAFARI:
                    result = new SafariWebDriverFactory();
                    break;
                default:
                    throw new ItemNotFoundException("There is no WebDriverFactory implementation for '" + browserType.name() + "'");
            }
        }
        // Also runs on a cache hit, putting the same value again. Nothing is cached when a branch
        // throws.
        wdCacheForThread.put(browserType, result);
        return result;
    }


    /**
     * Affects only the calling thread and threads it creates afterwards.
     */
    public static void setLocked(boolean locked) {
        WebDriverFactoryManager.locked.set(locked);
    }

    public static BrowserType getDefaultBrowserType() {
        return defaultBrowserType.get();
    }

    public static void setDefaultBrowserType(BrowserType newDefaultBrowserType) {
        // The refusal is only logged; the caller gets no other signal that the change was
        // declined.
        if (locked.get()) {
            LOGGER.info("Changing defaultBrowserType to " + newDefaultBrowserType + " declined. "
                    + defaultBrowserType.get() + " defaultBrowserType remains.");
        } else {
            defaultBrowserType.set(newDefaultBrowserType);
        }
    }
}
