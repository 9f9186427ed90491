/**
 * Puts every bound class in this package into one XML namespace with qualified element names.
 */
@XmlSchema(namespace = "http://www.vendor.example/selenium2-framework/elements.locators.map.schema", elementFormDefault = XmlNsForm.QUALIFIED)
package com.epam.ta.jselenium.ui.locator.binding;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
