package com.epam.ta.jselenium.ui;

/**
 * JavaScript events which can be fired for an element. The function name is the DOM event's name.
 */
public enum JSActions {
    CLICK("click"),
    CHANGE("change"),
    INPUT("input");

    private String functionName;

    private JSActions(String functionName) {
        this.functionName = functionName;
    }

    public String getFunctionName() {
        return functionName;
    }
}
