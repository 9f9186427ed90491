/*
 * JAXB enum that maps the XML locator type strings, such as XPath or NameAttribute, to constants.
 * Each constant keeps its string, which value() returns and fromValue matches.
 */
package com.epam.ta.jselenium.ui.locator.binding;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The enumeration of possible element locating strategies: name, id, xpath and other.
 */
@XmlType(name = "TypeOfLocatorType")
@XmlEnum
public enum LocatorType {

    @XmlEnumValue("Css")
    CSS("Css"),
    @XmlEnumValue("XPath")
    X_PATH("XPath"),
    @XmlEnumValue("Id")
    ID("Id"),
    @XmlEnumValue("LinkText")
    LINK_TEXT("LinkText"),
    @XmlEnumValue("PartialLinkText")
    PARTIAL_LINK_TEXT("PartialLinkText"),
    @XmlEnumValue("NameAttribute")
    NAME_ATTRIBUTE("NameAttribute"),
    @XmlEnumValue("TagName")
    TAG_NAME("TagName"),
    @XmlEnumValue("ClassName")
    CLASS_NAME("ClassName");
    private final String value;

    LocatorType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the constants for an exact, case-sensitive match. For example, "XPath" gives X_PATH,
     * while "xpath", an unknown string or null ends the loop and throws IllegalArgumentException.
     */
    public static LocatorType fromValue(String v) {
        for (LocatorType c: LocatorType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
