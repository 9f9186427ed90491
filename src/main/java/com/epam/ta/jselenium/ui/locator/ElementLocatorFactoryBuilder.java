/*
 * Builds a Selenium ElementLocatorFactory for one search context. It pairs a predefined-locator
 * field processor, backed by an XML locator factory, with a defined-locator field processor, and
 * hands both to PredefinedElementLocatorFactory.
 */
package com.epam.ta.jselenium.ui.locator;

import com.epam.ta.jselenium.ui.locator.annotation.DefinedLocatorFieldProcessor;
import com.epam.ta.jselenium.ui.locator.annotation.PredefindLocatorFieldProcessor;
import com.epam.ta.jselenium.ui.locator.factory.impl.XmlDefinedLocatorFactory;
import com.epam.ta.jselenium.ui.locator.selenium_impl.PredefinedElementLocatorFactory;

import org.openqa.selenium.SearchContext;
import org.openqa.selenium.support.pagefactory.ElementLocatorFactory;

public class ElementLocatorFactoryBuilder {
    /**
     * Each call creates new processor and factory instances and keeps no reference to them.
     */
    public static ElementLocatorFactory newLocatorFactory(SearchContext searchContext) {
        PredefindLocatorFieldProcessor fieldProcessor = new PredefindLocatorFieldProcessor();
        fieldProcessor.setPredifinedLocatorFactory(new XmlDefinedLocatorFactory());
        DefinedLocatorFieldProcessor definedLocatorProcessor = new DefinedLocatorFieldProcessor();
        return new PredefinedElementLocatorFactory(searchContext, definedLocatorProcessor, fieldProcessor);
    }
}
