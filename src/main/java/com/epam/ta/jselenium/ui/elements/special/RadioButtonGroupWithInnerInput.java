/*
 * Selects a radio button whose input is nested inside a labelled element. The item is found by the
 * label's trimmed text, by a UiItem's label, or by an element id.
 */
package com.epam.ta.jselenium.ui.elements.special;

import com.epam.ta.jselenium.ui.uiitem.UiItem;

import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RadioButtonGroupWithInnerInput extends BaseElementsGroup {

    private static final Logger LOGGER = LoggerFactory.getLogger(RadioButtonGroupWithInnerInput.class);

    public RadioButtonGroupWithInnerInput(WebElement webElement) {
        super(webElement);
    }

    @Override
    public void selectItem(String value) {
        LOGGER.info("Selecting radio button: " + value);
        selectByTagText("*", value, "input");
    }

    /**
     * Delegates to the text match using the item's label, so logging and clicking behave the same.
     */
    public void selectItem(UiItem item) {
        selectItem(item.getLabel());
    }

    public void selectItemByInputId(String id) {
        LOGGER.info("Selecting radio button by id: " + id);
        // There is no inner step here, so the element carrying the id is clicked itself.
        selectByTagAttribute("id", id);
    }

}
