/*
 * Hands fields marked with PredefinedLocator to a locator factory set from outside, passing the
 * annotation's source and name. The factory must be set through the setter before buildBy runs,
 * because buildBy uses it without a check.
 */
package com.epam.ta.jselenium.ui.locator.annotation;

import com.epam.ta.jselenium.ui.locator.factory.PredifinedLocatorFactory;

import java.lang.reflect.AnnotatedElement;
import java.util.Set;

import org.openqa.selenium.By;

/**
 * Processes fields with {@link PredefinedLocator}: their locators come from a {@link PredifinedLocatorFactory}.
 */
public class PredefindLocatorFieldProcessor implements IFieldProcessor {

    private PredifinedLocatorFactory predifinedLocatorFactory;

    public void setPredifinedLocatorFactory(PredifinedLocatorFactory predifinedLocatorFactory) {
        this.predifinedLocatorFactory = predifinedLocatorFactory;
    }

    @Override
    public boolean isLookupCached(AnnotatedElement field) {
        // Caching follows the same CachedLocator marker as the DefinedLocator processor.
        return field.isAnnotationPresent(CachedLocator.class);
    }

    @Override
    public Set<By> buildBy(AnnotatedElement field) {
        PredefinedLocator locator = field.getAnnotation(PredefinedLocator.class);
        return predifinedLocatorFactory.createLocator(locator.source(), locator.name());
    }

    @Override
    public boolean isSupported(AnnotatedElement field) {
        return field.isAnnotationPresent(PredefinedLocator.class);
    }
}
