/*
 * Base for groups of clickable items inside one container element. Each select helper fills an
 * XPath pattern, searches descendants of the wrapped webElement, and clicks the first match.
 * Subclasses implement selectItem by choosing the tag, the attribute and an optional inner step.
 */
package com.epam.ta.jselenium.ui.elements.special;

import com.epam.ta.jselenium.ui.elements.Element;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

abstract public class BaseElementsGroup extends Element {
    /**
     * normalize-space trims and collapses whitespace in the text, so a tag text of ' Save '
     * matches the value 'Save'. The tag may be '*' for any element.
     */
    public static final String ITEMS_BY_TEXT_XPATH_PATTERN = ".//%s[normalize-space(text())='%s']";
    public static final String ITEMS_BY_ATTRIBUTE_XPATH_PATTERN = ".//*[@%s='%s']";
    public static final String INNER_TAG_XPATH_PATTERN = ".//*[text()='%s']/input";

    public BaseElementsGroup(WebElement webElement) {
        super(webElement);
    }

    protected void selectByTagText(String tag, String value) {
        webElement.findElement(By.xpath(String.format(ITEMS_BY_TEXT_XPATH_PATTERN, tag, value))).click();
    }

    /**
     * innerTag is added as one more XPath step from the matched item; for example, 'input' clicks
     * the input child of the labelled element.
     */
    protected void selectByTagText(String tag, String value, String innerTag) {
        webElement.findElement(By.xpath(String.format(ITEMS_BY_TEXT_XPATH_PATTERN, tag, value) + "/" + innerTag)).click();
    }

    protected void selectByTagAttribute(String attribute, String value) {
        webElement.findElement(By.xpath(String.format(ITEMS_BY_ATTRIBUTE_XPATH_PATTERN, attribute, value))).click();
    }

    protected void selectByTagAttribute(String attribute, String value, String innerTag) {
        webElement.findElement(By.xpath(String.format(ITEMS_BY_ATTRIBUTE_XPATH_PATTERN, attribute, value) + "/" + innerTag)).click();
    }

    abstract public void selectItem(String item);
}
