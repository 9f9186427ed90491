package com.epam.ta.jselenium.ui.elements;

import com.epam.ta.jselenium.ui.Transformers;
import com.epam.ta.jselenium.ui.uiitem.UiItem;
import com.google.common.collect.Lists;

import java.util.List;

import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class wrap select element and provides some basic functionality.
 */
public class ComboBox<T extends UiItem> extends Element {


    private static final Logger LOGGER = LoggerFactory.getLogger(ComboBox.class);

    private org.openqa.selenium.support.ui.Select select;

    /**
     * Selenium's Select reads the tag name here, so the element is located at construction. It
     * throws if the element is not a select.
     */
    public ComboBox(WebElement webElement) {
        super(webElement);
        this.select = new org.openqa.selenium.support.ui.Select(webElement);
    }

    /**
     * Returns a list of all values from this ComboBox
     *
     * @return texts of all options
     */
    public List<String> getAllItems() {
        // Lists.transform returns a lazy view, so option texts are read on each access.
        return Lists.transform(getOptions(), Transformers.elementTextFunction());
    }

    /**
     * Selects item by option value
     *
     * @param t UIItem instance to select (method uses only it's label)
     */
    public void selectItem(T t) {
        LOGGER.info("Selecting '" + t.getLabel() + "' item");
        // Matches the option's value attribute against the label. selectTextOption matches visible
        // text instead.
        select.selectByValue(t.getLabel());
    }

    /**
     * Selects item by displayed text
     *
     * @param t UIItem instance to select (method uses only it's label)
     */
    public void selectTextOption(T t) {
        LOGGER.info("Selecting '" + t.getLabel() + "' option");
        select.selectByVisibleText(t.getLabel());
    }

    private List<WebElement> getOptions() {
        return select.getOptions();
    }
}
