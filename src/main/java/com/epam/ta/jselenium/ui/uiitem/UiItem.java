/*
 * Contract for UI items that expose a label and a view selected by a description field name.
 */
package com.epam.ta.jselenium.ui.uiitem;

public interface UiItem {
    String getLabel();

    UiItem asUiItem(String descriptionFieldName);
}
