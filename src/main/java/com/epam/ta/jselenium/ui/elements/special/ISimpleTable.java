package com.epam.ta.jselenium.ui.elements.special;

import java.util.List;

import org.openqa.selenium.WebElement;

/**
 * Contract for reading and clicking cells of an HTML table. Row and column numbers start at 1 and
 * are used as XPath positions. Columns can also be addressed by their exact header text, and rows
 * by the exact text of their first cell. In SimpleTable, name lookups that find nothing throw
 * IllegalArgumentException. getRowsCount and isEmpty report zero rows and an empty table when
 * there is no table body, rather than failing. In SimpleTable, column count and column names come
 * from different parts of the table, the first body row and the header, so they can differ.
 */
public interface ISimpleTable {

    /**
     * Clicks table cell specifying column in string that means name of column specified in table header.
     *
     * @param columnName Name of target column
     * @param rowNumber  Number of row (starting from 1)
     */

    public void clickAtCell(String columnName, int rowNumber);

    /**
     * Clicks table cell specifying column and row in integer.
     * First column and row has number 1.
     *
     * @param columnNumber Number of column (starting from 1)
     * @param rowNumber    Number of row (starting from 1)
     */
    public void clickAtCell(int columnNumber, int rowNumber);

    /**
     * Allows to get value from table cell specifying column in string that means name of column specified in table header.
     *
     * @param columnName Name of target column
     * @param rowNumber  Number of row (starting from 1)
     * @return Content of target cell converted to text
     */
    public String getCellText(String columnName, int rowNumber);

    /**
     * Allows to get target table cell as a WebElement specifying column name in string and row number in int.
     *
     * @param columnName Name of target column
     * @param rowNumber  Number of row (starting from 1)
     * @return {@link WebElement} representing content of cell
     */
    public WebElement getCell(String columnName, int rowNumber);

    /**
     * Allows to get target table cell as a WebElement specifying column and row numbers in integers.
     * First column and row has number 1.
     *
     * @param columnNumber number of target column
     * @param rowNumber    number of target row
     * @return {@link WebElement} representing content of cell
     */
    public WebElement getCell(int columnNumber, int rowNumber);

    /**
     * Allows to get value from table cell specifying column and row in integers.
     * First column and row has number 1.
     *
     * @param columnNumber Number of column (starting from 1)
     * @param rowNumber    Number of row (starting from 1)
     * @return Content of target cell converted to text
     */
    public String getCellText(int columnNumber, int rowNumber);

    /**
     * Return the set of strings representing table columns names for specified table
     *
     * @return List of columns names
     */
    public List<String> getColumnNames();

    /**
     * Allows to get number of column (starting from 1) by specified column name
     *
     * @param columnName Column name for getting its number
     * @return Number of column (starting from 1)
     */
    public int getColumnNumberByName(String columnName);

    /**
     * Return name of column by specified column number
     *
     * @param columnNumber Number of column (starting from 1)
     * @return Name of column
     */
    public String getColumnNameByNumber(int columnNumber);

    /**
     * Return count of columns in specified table
     *
     * @return Count of columns integer
     */
    public int getColumnsCount();

    /**
     * Return number of row (starting from 1) by its name
     *
     * @param rowName Name of row (first cell)
     * @return Number of row (starting from 1)
     */
    public int getRowNumberByName(String rowName);

    /**
     * Return count of rows in table
     * Returns "0" if no table body present
     *
     * @return Count of rows in table
     */
    public int getRowsCount();

    /**
     * Return true if table has no rows (data)
     * This method uses rows count, so it returns true if table body doesn't exist.
     *
     * @return Returns true if table is empty
     */
    public boolean isEmpty();
}
