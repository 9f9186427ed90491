package com.epam.ta.jselenium.ui.locator.factory;

import java.util.Set;

import org.openqa.selenium.By;

/**
 * The interface which can return locators based on external predefined locators list
 */
public interface PredifinedLocatorFactory {
    /**
     * Source comes first, element name second; a Set holds no duplicate By values.
     */
    Set<By> createLocator(String source, String element);
}
