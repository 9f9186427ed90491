package com.epam.ta.jselenium.ui.elements;

import org.openqa.selenium.WebElement;

public class RadioButton extends Element {

    public RadioButton(WebElement webElement) {
        super(webElement);
    }

    /**
     * Rewraps the same underlying WebElement.
     */
    public RadioButton(Element element) {
        this(element.getWebElement());
    }

    /**
     * Selects radio (just calls click method on element)
     */
    public void activate() {
        super.click();
    }

    /**
     * Returns true if radio button is checked.
     */
    public boolean isChecked() {
        // Presence of the checked attribute means selected. Selenium returns null otherwise.
        String checkedAttr = webElement.getAttribute("checked");
        return null != checkedAttr;
    }
}
