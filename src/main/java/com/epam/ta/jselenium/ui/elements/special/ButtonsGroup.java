/*
 * Clicks the button in the group whose own trimmed text equals the given value, after logging that
 * value.
 */
package com.epam.ta.jselenium.ui.elements.special;

import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ButtonsGroup extends BaseElementsGroup {

    private static final Logger LOGGER = LoggerFactory.getLogger(ButtonsGroup.class);


    public ButtonsGroup(WebElement webElement) {
        super(webElement);
    }

    @Override
    public void selectItem(String value) {
        LOGGER.info("Clicking button: " + value);
        // Only the button's direct text node is compared, so a label held in a child element does
        // not match.
        selectByTagText("button", value);
    }
}
