/*
 * Selects a radio button whose input sits just before its label element in the markup.
 */
package com.epam.ta.jselenium.ui.elements.special;

import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RadioButtonGroupWithPrecedingInput extends BaseElementsGroup {
    private static final Logger LOGGER = LoggerFactory.getLogger(RadioButtonGroupWithPrecedingInput.class);


    public RadioButtonGroupWithPrecedingInput(WebElement webElement) {
        super(webElement);
    }

    @Override
    public void selectItem(String value) {
        LOGGER.info("Selecting radio button: " + value);
        // From the element whose trimmed text equals value, preceding-sibling::input[1] picks the
        // nearest earlier sibling input.
        selectByTagText("*", value, "preceding-sibling::input[1]");
    }

}
