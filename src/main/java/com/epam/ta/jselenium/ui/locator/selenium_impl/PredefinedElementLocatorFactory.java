/*
 * Gives PageFactory a locator for each field that one of its processors supports, trying the
 * processors in constructor order so that the first match decides. The locator it builds holds a
 * fallback chain of By's, returns the result of the first one that finds anything, and keeps that
 * result when the processor marks the field as cached.
 */
package com.epam.ta.jselenium.ui.locator.selenium_impl;

import com.epam.ta.jselenium.ui.locator.annotation.IFieldProcessor;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.SearchContext;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.pagefactory.ElementLocator;
import org.openqa.selenium.support.pagefactory.ElementLocatorFactory;

/**
 * Creates locators for the fields which one of its processors supports; the first one that
 * supports a field wins.
 */
public class PredefinedElementLocatorFactory implements ElementLocatorFactory {

    private final SearchContext searchContext;
    private final IFieldProcessor[] processors;

    public PredefinedElementLocatorFactory(SearchContext searchContext, IFieldProcessor... processors) {
        this.searchContext = searchContext;
        this.processors = processors;
    }

    /**
     * @return locator of the field, or null if no processor supports it
     */
    @Override
    public ElementLocator createLocator(Field field) {
        for (IFieldProcessor processor : processors) {
            if (processor.isSupported(field)) {
                return new PredefinedElementLocator(searchContext, processor.buildBy(field), processor.isLookupCached(field));
            }
        }
        // Returning null tells the decorator that this factory has no locator for the field.
        return null;
    }

    /**
     * Tries the By's in order and takes what the first one that finds anything finds.
     */
    private static class PredefinedElementLocator implements ElementLocator {

        /**
         * The By's come in priority order, so this order also decides which fallback is tried
         * first.
         */
        private final SearchContext searchContext;
        private final Set<By> bys;
        private final boolean shouldCache;
        private WebElement cachedElement;
        private List<WebElement> cachedElementList;

        PredefinedElementLocator(SearchContext searchContext, Set<By> bys, boolean shouldCache) {
            this.searchContext = searchContext;
            this.bys = bys;
            this.shouldCache = shouldCache;
        }

        @Override
        public WebElement findElement() {
            // The single element and the list are cached apart, but a cached findElement also
            // caches the list, because it runs findElements first.
            if (cachedElement != null && shouldCache) {
                return cachedElement;
            }
            List<WebElement> elements = findElements();
            if (elements.isEmpty()) {
                throw new NoSuchElementException("Unable to locate element by any of " + bys);
            }
            // Only a successful lookup is cached, so a missing element is searched for again on
            // each later call.
            if (shouldCache) {
                cachedElement = elements.get(0);
            }
            return elements.get(0);
        }

        @Override
        public List<WebElement> findElements() {
            if (cachedElementList != null && shouldCache) {
                return cachedElementList;
            }
            // With bys {id "a", css ".b"}, if id finds nothing and css finds three elements, those
            // three are returned and findElement takes the first of them.
            for (By by : bys) {
                List<WebElement> elements = searchContext.findElements(by);
                if (!elements.isEmpty()) {
                    if (shouldCache) {
                        cachedElementList = elements;
                    }
                    return elements;
                }
            }
            return Collections.emptyList();
        }
    }
}
