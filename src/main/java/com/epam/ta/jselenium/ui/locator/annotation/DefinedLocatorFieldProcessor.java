/*
 * Turns the DefinedLocator and DefinedLocators annotations of a field into an ordered set of By's,
 * and reports through CachedLocator whether lookups of the field are cached. The static buildBy
 * holds the ordering and conversion, so ScreenFactory uses it directly for the locators of
 * PageIdentificator. A field may carry both annotations, and their locators are pooled before
 * sorting.
 */
package com.epam.ta.jselenium.ui.locator.annotation;

import java.lang.reflect.AnnotatedElement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.openqa.selenium.By;
import org.openqa.selenium.support.ByIdOrName;
import org.openqa.selenium.support.How;

/**
 * Processes fields with {@link DefinedLocator} or {@link DefinedLocators}.
 */
public class DefinedLocatorFieldProcessor implements IFieldProcessor {

    @Override
    public boolean isLookupCached(AnnotatedElement field) {
        return field.isAnnotationPresent(CachedLocator.class);
    }

    @Override
    public Set<By> buildBy(AnnotatedElement field) {
        // The single annotation goes first, then the repeated ones in written order; with css at
        // priority 2, then xpath at 1 and id at 2, the sorted result is xpath, css, id.
        List<DefinedLocator> locators = new ArrayList<DefinedLocator>();
        if (field.isAnnotationPresent(DefinedLocator.class)) {
            locators.add(field.getAnnotation(DefinedLocator.class));
        }
        if (field.isAnnotationPresent(DefinedLocators.class)) {
            locators.addAll(Arrays.asList(field.getAnnotation(DefinedLocators.class).value()));
        }
        return buildBy(locators.toArray(new DefinedLocator[locators.size()]));
    }

    @Override
    public boolean isSupported(AnnotatedElement field) {
        return field.isAnnotationPresent(DefinedLocator.class) || field.isAnnotationPresent(DefinedLocators.class);
    }

    /**
     * @return By's of the locators in priority order, the lowest number first
     */
    public static Set<By> buildBy(DefinedLocator... locators) {
        List<DefinedLocator> sorted = new ArrayList<DefinedLocator>(Arrays.asList(locators));
        // A stable sort, so locators of equal priority keep their written order.
        Collections.sort(sorted, new Comparator<DefinedLocator>() {
            @Override
            public int compare(DefinedLocator first, DefinedLocator second) {
                return Integer.compare(first.priority(), second.priority());
            }
        });
        // A LinkedHashSet keeps the sorted order and drops a By equal to an earlier one, so it
        // stays at its first position; no locators give an empty set.
        Set<By> result = new LinkedHashSet<By>();
        for (DefinedLocator locator : sorted) {
            result.add(buildBy(locator.how(), locator.using()));
        }
        return result;
    }

    private static By buildBy(How how, String using) {
        switch (how) {
            case CLASS_NAME:
                return By.className(using);
            case CSS:
                return By.cssSelector(using);
            case ID:
                return By.id(using);
            case ID_OR_NAME:
                return new ByIdOrName(using);
            case LINK_TEXT:
                return By.linkText(using);
            case NAME:
                return By.name(using);
            case PARTIAL_LINK_TEXT:
                return By.partialLinkText(using);
            case TAG_NAME:
                return By.tagName(using);
            case XPATH:
                return By.xpath(using);
            // Any How value not listed, such as one meaning no strategy, cannot be turned into a
            // By and fails here.
            default:
                throw new IllegalArgumentException("Cannot determine how to locate element by " + how);
        }
    }
}
