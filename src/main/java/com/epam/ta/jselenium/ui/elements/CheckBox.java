package com.epam.ta.jselenium.ui.elements;

import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CheckBox extends Element {

    private static final Logger LOGGER = LoggerFactory.getLogger(CheckBox.class);

    public CheckBox(WebElement webElement) {
        super(webElement);
    }

    /**
     * Get checked state.
     *
     * @return true if checked, else false.
     */
    public boolean isChecked() {
        // Presence of the attribute means checked. Selenium returns null when the box is
        // unchecked.
        String checkedAttr = webElement.getAttribute("checked");
        return null != checkedAttr;
    }

    /**
     * Set checkbox checked state.
     *
     * @return true if state was changed, false if not.
     */
    public boolean setChecked(boolean checked) {
        if (checked) {
            LOGGER.info("Checking '{}' checkbox.", name);
        } else {
            LOGGER.info("Unchecking '{}' checkbox.", name);
        }
        // Clicks only when the current state differs from the requested one, so repeating the same
        // call clicks once.
        if ((checked && !isChecked()) || (!checked && isChecked())) {
            toggleState();
            return true;
        }
        return false;
    }

    /**
     * Toggle checkbox state.
     */
    public void toggleState() {
        webElement.click();
    }
}
