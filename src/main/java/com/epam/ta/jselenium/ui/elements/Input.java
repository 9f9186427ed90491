package com.epam.ta.jselenium.ui.elements;

import com.epam.ta.jselenium.ui.Browser;
import com.epam.ta.jselenium.ui.JSActions;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Input extends Element {

    private static final Logger LOGGER = LoggerFactory.getLogger(Input.class);

    public Input(WebElement webElement) {
        super(webElement);
    }

    /**
     * Sets text into the input control.
     *
     * @param value text to insert.
     */
    public void typeValue(String value) {
        // Uses WebDriver typing, which never needs a browser, so null is passed.
        typeValue(value, TypeMethod.WEBDRIVER, null);
    }

    /**
     * Sets text into the input control.
     *
     * @param value      text to insert.
     * @param typeMethod what method to use to insert data into input.
     * @param browser    browser instance.
     */
    public void typeValue(String value, TypeMethod typeMethod, Browser browser) {
        // browser is used only for TypeMethod.JS. JS with a null browser throws
        // NullPointerException when typing.
        LOGGER.info("Type value '{}' to input '{}' using '{}'", new Object[]{value, name, typeMethod});
        Typer typer = getTyperByTypeMethod(typeMethod, browser);
        typer.type(this, value);
    }

    /**
     * Clear input and sets text into that.
     *
     * @param value text to insert.
     */
    public void clearAndTypeValue(String value) {
        // Both steps always use WebDriver, whatever method was used before.
        clearInput(TypeMethod.WEBDRIVER, null);
        typeValue(value);
    }

    /**
     * Clear input and sets text into that.
     *
     * @param value      text to insert.
     * @param typeMethod what method to use to insert data into input.
     * @param browser    browser instance.
     */
    public void clearAndTypeValue(String value, TypeMethod typeMethod, Browser browser) {
        LOGGER.info("Clear and type value '{}' to input '{}' using '{}'", new Object[]{value, name, typeMethod});
        // Clearing and typing share one method, so a JS clear is followed by JS typing.
        clearInput(typeMethod, browser);
        typeValue(value, typeMethod, browser);
    }

    /**
     * Type comma separated value to input
     *
     * @param values List of value to type
     */
    public void typeCommaSeparatedValue(List<String> values) {
        // For example, ["a", "b", "c"] becomes "a,b,c" with no spaces.
        String value = StringUtils.join(values, ",");
        LOGGER.info("Type value '{}' to Input '{}'", value, name);
        typeValue(value);
    }

    /**
     * Clears input (actually it uses WebElement#clear method). Can be used instead of
     * {@link #typeValue(String)} method with empty string.
     */
    public void clearInput() {
        clearInput(TypeMethod.WEBDRIVER, null);
    }

    /**
     * Clears input using the given type method.
     *
     * @param typeMethod what method to use to clear the input.
     * @param browser    browser instance.
     */
    public void clearInput(TypeMethod typeMethod, Browser browser) {
        LOGGER.info("Clear Input '{}'", name);
        // A new Typer is created per call, and none keeps state between calls.
        Typer typer = getTyperByTypeMethod(typeMethod, browser);
        typer.clear(this);
    }

    /**
     * Enum represents all types of input typing available.
     */
    public enum TypeMethod {
        /**
         * WEBDRIVER sends keystrokes, while JS sets the value by script and fires events.
         */
        WEBDRIVER,
        JS
    }

    /**
     * Provides Input interaction
     */
    protected interface Typer {
        void type(Input input, String value);

        void clear(Input input);
    }

    /**
     * Types data with WebDriver commands.
     */
    protected class WebDriverTyper implements Typer {

        @Override
        public void type(Input input, String value) {
            // sendKeys types at the cursor, so existing text is kept unless cleared first.
            input.sendKeys(value);
        }

        @Override
        public void clear(Input input) {
            input.clear();
        }
    }

    /**
     * Types data with JS commands.
     */
    protected class JsTyper implements Typer {

        private Browser browser;

        public JsTyper(Browser browser) {
            this.browser = browser;
        }

        @Override
        public void type(Input input, String value) {
            // A script assignment fires no events by itself.
            browser.setElementValueViaJS(input, value);
            // Fire input and change events so the page reacts to the new value
            browser.triggerJsEventForElement(JSActions.INPUT, input);
            browser.triggerJsEventForElement(JSActions.CHANGE, input);
        }

        @Override
        public void clear(Input input) {
            browser.setElementValueViaJS(input, "");
            // Fire input and change events so the page reacts to the new value
            browser.triggerJsEventForElement(JSActions.INPUT, input);
            browser.triggerJsEventForElement(JSActions.CHANGE, input);
        }
    }

    /*
     * @param typeMethod what method to use to insert data into input.
     * @param browser    browser instance.
     * Get Typer implementation by {@link TypeMethod}.
     */
    private Typer getTyperByTypeMethod(TypeMethod typeMethod, Browser browser) {
        // A null typeMethod makes this switch throw NullPointerException.
        switch (typeMethod) {

            case WEBDRIVER:
                return new WebDriverTyper();

            case JS:
                return new JsTyper(browser);

            // Reached only if TypeMethod gains constants.
            default:
                // Fall back to WebDriver typer
                return new WebDriverTyper();
        }
    }
}
