package com.epam.ta.jselenium.ui.elements.special;

import com.epam.ta.jselenium.ui.Browser;
import com.epam.ta.jselenium.ui.elements.Element;
import com.epam.ta.jtestcore.exception.ObligatoryParameterNotSetException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.openqa.selenium.WebElement;

/**
 * Class represents {@link <a href="http://en.wikipedia.org/wiki/Scalable_Vector_Graphics">SVG</a>} word cloud chart
 */
public class SvgWordCloud extends Element implements HasJsPresentation {
    /**
     * The constructor
     *
     * @param webElement root word cloud chart container
     */
    public SvgWordCloud(WebElement webElement) {
        super(webElement);
    }

    /**
     * Sentinel rejected by checkChartVariableSet before any script runs.
     */
    protected String chartVariableName = VARIABLE_NOT_SET;

    @Override
    public void setChartVariableName(String chartVariableName) {
        this.chartVariableName = chartVariableName;
    }

    @Override
    public String getChartVariableName() {
        return chartVariableName;
    }

    /**
     * Gets word cloud words and their weights
     *
     * @param browser - WebDriver instance
     * @return map from words to their weights
     */
    public Map<String, Integer> getWords(Browser browser) {
        // No try here: script and parse failures reach the caller.
        checkChartVariableSet();
        Map<String, Integer> result = new HashMap<String, Integer>();
        // The driver returns the words as maps of text and size; their printed key order varies.
        List<Map<String, Object>> words = (List<Map<String, Object>>) browser.executeScript("return " + this.chartVariableName + ".words()");
        for (Map<String, Object> word : words) {
            // Sizes must be integer text; "12.5" throws NumberFormatException.
            result.put(String.valueOf(word.get("text")), Integer.parseInt(String.valueOf(word.get("size"))));
        }
        return result;
    }

    private void checkChartVariableSet() {
        if (VARIABLE_NOT_SET.equals(chartVariableName) || "chartVariableName".equals(chartVariableName)) {
            throw new ObligatoryParameterNotSetException("Chart variable name was not set for "
                    + this.getClass().getSimpleName() + ". Please, call setChartVariableName method to set its value.");
        }
    }
}
