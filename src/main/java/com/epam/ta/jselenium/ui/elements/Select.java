package com.epam.ta.jselenium.ui.elements;

import com.epam.ta.jselenium.ui.Browser;
import com.epam.ta.jselenium.ui.Transformers;
import com.google.common.collect.Lists;

import java.util.List;

import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Selenium Select wrapper is built on first use, after waiting for presence, so constructing
 * this class locates nothing.
 */
public class Select extends Element {

    private static final Logger LOGGER = LoggerFactory.getLogger(Select.class);

    /**
     * Stays null until an option method runs, then is kept for this object's life.
     */
    private org.openqa.selenium.support.ui.Select selector;

    public Select(WebElement webElement) {
        super(webElement);
    }

    public Select(WebElement webElement, String name) {
        super(webElement, name);
    }

    /**
     * Returns {@link org.openqa.selenium.support.ui.Select} instance,
     * or null if it has not been initialized yet.
     */
    public org.openqa.selenium.support.ui.Select getWrappedSelector() {
        // Returns null before any option method has been called.
        return selector;
    }

    /**
     * Pick select option by index.
     */
    public void selectOptionByIndex(int index) {
        initSelector();
        LOGGER.info("Selecting option by index '{}' from Select '{}'", index, name);
        // Index is zero-based. Selenium throws NoSuchElementException when no option has that
        // index.
        selector.selectByIndex(index);
    }

    /**
     * Pick select option by visible text.
     */
    public void selectOptionByName(String value) {
        initSelector();
        LOGGER.info("Selecting option by visible text '{}' from Select '{}'", value, name);
        // Needs an exact match of the option's visible text.
        selector.selectByVisibleText(value);
    }

    /**
     * Fetch number of options in the select element.
     */
    public int getOptionsCount() {
        initSelector();
        LOGGER.info("Fetching options count");
        return selector.getOptions().size();
    }

    /**
     * Fetch list of text options
     */
    public List<String> getAllOptionsText() {
        initSelector();
        // Lazy view: texts are read on each access.
        return Lists.transform(selector.getOptions(), Transformers.elementTextFunction());
    }

    /**
     * Get text of all selected options of this select element
     */
    public List<String> getSelectedOptionsText() {
        initSelector();
        return Lists.transform(selector.getAllSelectedOptions(), Transformers.elementTextFunction());
    }

    /**
     * Returns text of the first selected option
     */
    public String getFirstSelectedOptionText() {
        initSelector();
        // Selenium throws NoSuchElementException when nothing is selected.
        return selector.getFirstSelectedOption().getText();
    }

    /**
     * Returns text of the select option by index.
     */
    public String getOptionTextByIndex(int index) {
        initSelector();
        // An out-of-range index throws IndexOutOfBoundsException.
        return selector.getOptions().get(index).getText();
    }

    private void initSelector() {
        if (selector == null) {
            // Must come before building the wrapper, because Selenium's Select reads the tag name
            // and fails while the element is absent.
            waitForPresence(Browser.DEFAULT_WAIT_FOR_ELEMENT);
            selector = new org.openqa.selenium.support.ui.Select(webElement);
        }
    }
}
