/*
 * Fires a named JavaScript event on an Element by running Selenium's fireEvent.js script through
 * the WebDriver wrapped by a Browser.
 */
package com.epam.ta.jselenium.ui;

import com.epam.ta.jselenium.ui.elements.Element;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.internal.seleniumemulation.JavascriptLibrary;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JavaScriptSaleneseExecutor {
    private static final Logger LOGGER = LoggerFactory.getLogger(JavaScriptSaleneseExecutor.class);
    private WebDriver webDriver;
    JavascriptLibrary javascriptLibrary = new JavascriptLibrary();

    public JavaScriptSaleneseExecutor(Browser browser) {
        this.webDriver = browser.getWrappedDriver();
    }

    public void triggerJavaScriptEvent(Element element, JSActions eventName) {
        LOGGER.debug("Firing javascript event '" + eventName.getFunctionName() + "' for element " + element.getIdentifyingText());
        // The script source is wrapped in parentheses and applied to the call's arguments, so the
        // element arrives as its first argument and the event name as its second.
        String fire = "return (" + javascriptLibrary.getSeleniumScript("fireEvent.js") + ").apply(null, arguments);";
        javascriptLibrary.executeScript(webDriver, fire, element.getWebElement(), eventName.getFunctionName());
    }

}
