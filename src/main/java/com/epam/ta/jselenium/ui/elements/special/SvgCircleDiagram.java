/*
 * Reads the first series of an SVG circle diagram through page-side JavaScript and turns it into
 * each sector's share of the total, in percent. The variable name set through setChartVariableName
 * is inserted into both scripts. Sector names come from the first slot of each point's config and
 * values from the second.
 */
package com.epam.ta.jselenium.ui.elements.special;

import com.epam.ta.jselenium.common.DoubleProperty;
import com.epam.ta.jselenium.ui.Browser;
import com.epam.ta.jselenium.ui.elements.Element;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents {@link <a href="http://en.wikipedia.org/wiki/Scalable_Vector_Graphics">SVG</a>} circle diagram like Highchart.js
 */
public class SvgCircleDiagram extends Element {
    private static final Logger LOGGER = LoggerFactory.getLogger(SvgCircleDiagram.class);

    /**
     * Both scripts read only series[0] and write results by key, so names and values line up by
     * index.
     */
    public static final String FETCH_SECTOR_NAMES_SCRIPT_PATTERN = "var result=new Array(); var arr=%s.series[0].data; for (var key in arr){var val=arr[key]; result[key]=val.config[0];};return result;";
    public static final String FETCH_SECTOR_VALUES_SCRIPT_PATTERN = "var result=new Array(); var arr=%s.series[0].data; for (var key in arr){var val=arr[key]; result[key]=(parseFloat(val.config[1]));};return result;";

    private String chartVariableName = HasJsPresentation.VARIABLE_NOT_SET;

    /**
     * The constructor
     *
     * @param webElement circle diagram root container
     */
    public SvgCircleDiagram(WebElement webElement) {
        super(webElement);
    }

    public String getChartVariableName() {
        // A missing name is only logged here. The marker is still returned, so the scripts fail
        // later and end in the catch of getSectorsDistribution.
        if (HasJsPresentation.VARIABLE_NOT_SET.equals(chartVariableName)) {
            LOGGER.error("Chart variable name was not set for " + this.getClass().getSimpleName() + ". Please, call setChartVariableName method to set its value.");
        }
        return chartVariableName;
    }

    public void setChartVariableName(String chartVariableName) {
        this.chartVariableName = chartVariableName;
    }

    /**
     * Gets map from sector name to sector percentage size
     *
     * @param browser - WebDriver instance
     * @return map from sector name to it's percent size
     */
    public Map<String, Double> getSectorsDistribution(Browser browser) {
        List<DoubleProperty> result = new ArrayList<DoubleProperty>();
        try {

            List<String> piesNames = (List<String>) browser.executeScript(String.format(FETCH_SECTOR_NAMES_SCRIPT_PATTERN, getChartVariableName()));
            List<Object> piesValues = (List<Object>) browser.executeScript(String.format(FETCH_SECTOR_VALUES_SCRIPT_PATTERN, getChartVariableName()));

            List<Double> doubleValues = new ArrayList<Double>();

            // An empty value list is treated as an error, so there is no total to divide by for an
            // empty series.
            if (piesValues.size() == 0) {
                throw new RuntimeException("No pies found in chart..");
            }
            // Values are parsed from their text form because the driver returns numbers as Long or
            // Double.
            for (Object item : piesValues) {
                doubleValues.add(Double.parseDouble(item.toString()));
            }

            Double total = 0.0;
            for (Double value : doubleValues) {
                total += value;
            }

            // Each share is value/total*100; values 1 and 3 give total 4 and shares 25.0 and 75.0.
            // Sector names are upper-cased to form the keys.
            for (int i = 0; i < piesNames.size(); i++) {
                result.add(new DoubleProperty(piesNames.get(i).toUpperCase(), doubleValues.get(i) / total * 100));
            }
        } catch (Exception e) {
            // Failures are only logged. Sectors added before the failure are kept and converted
            // into the returned map.
            LOGGER.warn(e.getClass().getSimpleName() + " ocurred on attempt to get chart sections distribution. Zero map will be returned");
        }
        return DoubleProperty.convertListToMap(result);
    }

    @Deprecated
    @Override
    public void sendKeys(CharSequence... keysToSend) {
        // Diagrams take no keyboard input, so both sendKeys variants and submit always throw.
        throw new UnsupportedOperationException("You cannot send keys to label");
    }

    @Deprecated
    @Override
    public void sendKeys(Keys keysToSend) {
        throw new UnsupportedOperationException("You cannot send keys to label");
    }

    @Deprecated
    @Override
    public void submit() {
        throw new UnsupportedOperationException("You cannot submit label");
    }

}
