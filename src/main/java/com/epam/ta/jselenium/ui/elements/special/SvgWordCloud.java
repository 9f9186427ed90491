package com.epam.ta.jselenium.ui.elements.special;

import com.epam.ta.jselenium.ui.Browser;
import com.epam.ta.jselenium.ui.elements.Element;
import com.epam.ta.jtestcore.exception.ObligatoryParameterNotSetException;
import com.google.common.base.Splitter;

import java.util.HashMap;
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
    protected String chartVariableName = "not_set";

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
        // No try here: script, parse and split failures all reach the caller.
        checkChartVariableSet();
        Map<String, Integer> result = new HashMap<String, Integer>();
        String scriptResult = browser.executeScript("return " + this.chartVariableName + ".words()").toString();
        // Turns the driver's list-of-maps text into "word=size" pairs: "[{text=foo, size=12},
        // {text=bar, size=5}]" becomes "foo=12, bar=5".
        String preparedMapString = scriptResult.replaceAll("[{}\\[\\]]", "").replaceAll("text=", "").replaceAll(", size", "");

        // Throws IllegalArgumentException on a repeated word or an entry without "=", including an
        // empty word list. Words containing ", " or "=" break the split.
        Map<String, String> stringMap = Splitter.on(", ").withKeyValueSeparator("=").split(preparedMapString);

        for (Map.Entry<String, String> word : stringMap.entrySet()) {
            // Sizes must be integer text; "12.5" throws NumberFormatException.
            result.put(word.getKey(), Integer.parseInt(word.getValue()));
        }
        return result;
    }

    private void checkChartVariableSet() {
        if ("not_set".equals(chartVariableName) || "chartVariableName".equals(chartVariableName)) {
            throw new ObligatoryParameterNotSetException("Chart variable name was not set for "
                    + this.getClass().getSimpleName() + ". Please, call setChartVariableName method to set its value.");
        }
    }
}
