package com.epam.ta.jselenium.ui.elements.special;

/**
 * Interface for UI Elements that have Js representation (chart, graph, etc)
 * Can contain methods or constants that needed for operating on it.
 */
public interface HasJsPresentation {
    /**
     * Constant for default value for variable.
     *
     */
    public final static String VARIABLE_NOT_SET = "not_set";

    /**
     * Method to set value of variable. Used to identify variable using which you can get access to Js Element
     *
     */
    public void setChartVariableName(String variable);

    /**
     * Returns value of variable. Used to identify variable using which you can get access to Js Element
     *
     */
    public String getChartVariableName();


}
