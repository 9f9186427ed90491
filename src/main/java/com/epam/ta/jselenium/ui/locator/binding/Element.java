/*
 * JAXB binding for one named element of the locator map. It binds by field access and holds a
 * required name attribute and the required locator child elements.
 */
package com.epam.ta.jselenium.ui.locator.binding;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Bundle of predefined locators that aimed at one specific element at the site
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "elementType", propOrder = {
    "locator"
})
public class Element {

    @XmlElement(required = true)
    protected List<Locator> locator;
    @XmlAttribute(name = "name", required = true)
    protected String name;

    // The list is created lazily, so callers never get null. It returns the live list, so adding
    // entries changes this element.
    public List<Locator> getLocator() {
        if (locator == null) {
            locator = new ArrayList<Locator>();
        }
        return this.locator;
    }

    public String getName() {
        return name;
    }


    public void setName(String value) {
        this.name = value;
    }

}
