package com.epam.ta.jselenium.ui.locator.binding;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Predefined locator that consist of:
 *  - Value which define locator of appropriate element
 *  - Type of locating strategy that element identification apply
 *  - Priority in the locators domain
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "locatorType", propOrder = {
    "content"
})
public class Locator {

    // The element's text content becomes the selector string.
    @XmlValue
    protected String content;
    // Primitive int: a missing attribute yields 0, not null, without schema validation.
    @XmlAttribute(name = "priority", required = true)
    protected int priority;
    // Without schema validation, a missing type attribute leaves this null.
    @XmlAttribute(name = "type", required = true)
    protected LocatorType type;

    public String getContent() {
        return content;
    }

    public void setContent(String value) {
        this.content = value;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int value) {
        this.priority = value;
    }

    public LocatorType getType() {
        return type;
    }

    public void setType(LocatorType value) {
        this.type = value;
    }

}
