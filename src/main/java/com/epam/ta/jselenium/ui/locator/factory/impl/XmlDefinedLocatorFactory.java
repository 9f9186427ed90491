/*
 * Finds the locators of a named element in an XML locator map. Each createLocator call loads the
 * map from the classpath again through JAXB, takes the first element whose name matches, sorts its
 * locators by priority and turns each into a By. A missing map or element raises
 * ItemNotFoundException; a map that cannot be read raises IllegalArgumentException.
 */
package com.epam.ta.jselenium.ui.locator.factory.impl;

import com.epam.ta.jselenium.ui.locator.binding.Element;
import com.epam.ta.jselenium.ui.locator.binding.Elements;
import com.epam.ta.jselenium.ui.locator.binding.Locator;
import com.epam.ta.jselenium.ui.locator.binding.ObjectFactory;
import com.epam.ta.jselenium.ui.locator.factory.PredifinedLocatorFactory;
import com.epam.ta.jtestcore.exception.ItemNotFoundException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.openqa.selenium.By;

/**
 * Reads locators from an XML locator map, a classpath resource.
 */
public class XmlDefinedLocatorFactory implements PredifinedLocatorFactory {

    /**
     * @param source  classpath resource of the locator map
     * @param element name of the element in the map
     * @return By's of the element's locators in priority order, the lowest number first
     * @throws ItemNotFoundException if the map or the element is not there
     */
    @Override
    public Set<By> createLocator(String source, String element) {
        // Element names are compared exactly, and only the first element with the name counts, so
        // later ones with the same name are never used.
        for (Element mapElement : readLocatorMap(source).getElement()) {
            if (element.equals(mapElement.getName())) {
                // Sorting a copy leaves the unmarshalled list as it is; the sort is stable, so
                // locators 3, 1, 1 come out as the two priority-1 locators in map order, then the
                // priority-3 one.
                List<Locator> locators = new ArrayList<Locator>(mapElement.getLocator());
                Collections.sort(locators, new Comparator<Locator>() {
                    @Override
                    public int compare(Locator first, Locator second) {
                        return Integer.compare(first.getPriority(), second.getPriority());
                    }
                });
                // The insertion order of the set is the order in which the locator later tries the
                // By's; an equal By repeated in the map appears once.
                Set<By> result = new LinkedHashSet<By>();
                for (Locator locator : locators) {
                    result.add(buildBy(locator));
                }
                return result;
            }
        }
        throw new ItemNotFoundException("There is no element '" + element + "' in locator map '" + source + "'");
    }

    private Elements readLocatorMap(String source) {
        // The class loader resolves the source from the classpath root, so it is written without a
        // leading slash, e.g. "locators/main.xml"; try-with-resources closes the stream after
        // unmarshalling.
        try (InputStream stream = XmlDefinedLocatorFactory.class.getClassLoader().getResourceAsStream(source)) {
            if (stream == null) {
                throw new ItemNotFoundException("Locator map '" + source + "' is not found in classpath");
            }
            // The cast holds only when the root tag of the map is elements.
            return (Elements) JAXBContext.newInstance(ObjectFactory.class).createUnmarshaller().unmarshal(stream);
        } catch (JAXBException | IOException e) {
            throw new IllegalArgumentException("Unable to read locator map '" + source + "'", e);
        }
    }

    private By buildBy(Locator locator) {
        // Trimming drops whitespace around the locator text, such as line breaks and indentation
        // from the XML layout.
        String using = locator.getContent().trim();
        switch (locator.getType()) {
            case CSS:
                return By.cssSelector(using);
            case X_PATH:
                return By.xpath(using);
            case ID:
                return By.id(using);
            case LINK_TEXT:
                return By.linkText(using);
            case PARTIAL_LINK_TEXT:
                return By.partialLinkText(using);
            case NAME_ATTRIBUTE:
                return By.name(using);
            case TAG_NAME:
                return By.tagName(using);
            case CLASS_NAME:
                return By.className(using);
            default:
                throw new IllegalArgumentException("Cannot determine how to locate element by " + locator.getType());
        }
    }
}
