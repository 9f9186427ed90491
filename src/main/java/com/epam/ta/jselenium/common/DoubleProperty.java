package com.epam.ta.jselenium.common;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Named double value, e.g. a sector of a circle diagram with its percentage.
 */
public class DoubleProperty {

    private final String name;
    private final double value;

    public DoubleProperty(String name, double value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Keeps the list's order; a repeated name keeps only the last value.
     */
    public static Map<String, Double> convertListToMap(List<DoubleProperty> properties) {
        Map<String, Double> result = new LinkedHashMap<String, Double>();
        for (DoubleProperty property : properties) {
            result.put(property.name, property.value);
        }
        return result;
    }
}
