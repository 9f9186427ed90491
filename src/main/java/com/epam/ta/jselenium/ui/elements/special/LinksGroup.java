/*
 * Clicks a link in the group either by its trimmed visible text or by an exact href value, logging
 * before each click.
 */
package com.epam.ta.jselenium.ui.elements.special;

import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LinksGroup extends BaseElementsGroup {

    private static final Logger LOGGER = LoggerFactory.getLogger(LinksGroup.class);

    public LinksGroup(WebElement webElement) {
        super(webElement);
    }

    @Override
    public void selectItem(String value) {
        LOGGER.info("Clicking link: " + value);
        selectByTagText("a", value);
    }

    public void selectItemByHref(String href) {
        LOGGER.info("Selecting item with href: " + href);
        // The attribute pattern matches any descendant that has this href, not only anchor
        // elements.
        selectByTagAttribute("href", href);
    }

}
