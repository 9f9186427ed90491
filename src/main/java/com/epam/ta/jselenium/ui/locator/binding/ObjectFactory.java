package com.epam.ta.jselenium.ui.locator.binding;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.epam.ta.jselenium.ui.locator.binding
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link com.epam.ta.jselenium.ui.locator.binding.Elements}
     */
    public Elements createElements() {
        // Each method returns a new, empty instance. A JAXB context built from this package name
        // finds the bound types through this registry.
        return new Elements();
    }

    /**
     * Create an instance of {@link Element }
     */
    public Element createElement() {
        return new Element();
    }

    /**
     * Create an instance of {@link com.epam.ta.jselenium.ui.locator.binding.Locator}
     */
    public Locator createLocator() {
        return new Locator();
    }
}
