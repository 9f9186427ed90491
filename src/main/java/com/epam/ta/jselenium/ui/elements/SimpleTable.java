package com.epam.ta.jselenium.ui.elements;

import com.epam.ta.jselenium.ui.Browser;
import com.epam.ta.jselenium.ui.elements.special.ISimpleTable;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @see com.epam.ta.jselenium.ui.elements.special.ISimpleTable
 */
public class SimpleTable implements ISimpleTable {

    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleTable.class);
    /**
     * Paths starting with "/" are appended straight to tablePath, while those without one are
     * joined with an added "/". Keep that split when adding paths, or the XPath gets a doubled or
     * a missing slash.
     */
    protected static final String HEADER_COLUMNS_PATH = "/thead/tr/th";
    protected static final String FIRST_ROW_CELLS_PATH = "/tbody/tr[1]/td";
    protected static final String ROW_NAME_PATH = "tbody/tr/td[1]";
    protected static final String HEADER_COLUMN_PATH_PATTERN = "thead/tr/th[%d]";
    /**
     * Row comes first, then column, which is the reverse of the method arguments. With tablePath
     * "//table", row 2 and column 3 give "//table/tbody/tr[2]/td[3]".
     */
    protected static final String BODY_COLUMN_PATH_PATTERN = "tbody/tr[%s]/td[%s]";
    protected Browser browser;
    protected String tablePath;


    public SimpleTable(Browser browser, String xpath) {
        this.browser = browser;
        tablePath = xpath;
        browser.makeScreenshot();
    }

    /**
     * Clicks table cell specifying column and row in integer.
     * First column and row has number 1.
     * @param columnNumber Number of column (starting from 1)
     * @param rowNumber Number of row (starting from 1)
     */
    @Override
    public void clickAtCell(int columnNumber, int rowNumber) {
        LOGGER.info("Clicking in cell[" + columnNumber + "," + rowNumber + "]...");
        browser.makeScreenshot();
        // tablePath is part of the format string, so it must not contain a '%' character.
        browser.findElement(By.xpath(String.format(tablePath + "/" + BODY_COLUMN_PATH_PATTERN, rowNumber, columnNumber))).click();
    }

    /**
     * Clicks table cell specifying column in string that means name of column specified in table header.
     * @param columnName Name of target column
     * @param rowNumber Number of row (starting from 1)
     */
    @Override
    public void clickAtCell(String columnName, int rowNumber) {
        LOGGER.info("Clicking in cell[" + columnName + "," + rowNumber + "]...");
        browser.makeScreenshot();
        // The column name is resolved from the header on every call. An unknown name throws before
        // anything is clicked.
        browser.findElement(By.xpath(String.format(tablePath + "/" + BODY_COLUMN_PATH_PATTERN, rowNumber, getColumnNumberByName(columnName)))).click();
    }

    /**
     * Allows to get value from table cell specifying column in string that means name of column specified in table header.
     * @param columnName Name of target column
     * @param rowNumber Number of row (starting from 1)
     * @return Content of target cell converted to text
     */
    @Override
    public String getCellText(String columnName, int rowNumber) {
        LOGGER.info("Obtaining value from cell with name '" + columnName + "' in row [" + rowNumber + "]...");
        // An empty cell comes back as an empty string, not null, and is only logged.
        String result = browser.findElement(By.xpath(String.format(tablePath + "/" + BODY_COLUMN_PATH_PATTERN, rowNumber, getColumnNumberByName(columnName)))).getText();
        if (result.isEmpty()) {
            LOGGER.debug("Cell is empty");
        }
        return result;
    }

    /**
     * Allows to get target table cell as a WebElement specifying column name in string and row number in int.
     * @param columnName Name of target column
     * @param rowNumber Number of row (starting from 1)
     * @return WebElement representing content of cell
     */
    @Override
    public WebElement getCell(String columnName, int rowNumber) {
        return getCell(getColumnNumberByName(columnName), rowNumber);
    }

    /**
     * Allows to get target table cell as a WebElement specifying column and row numbers in integers.
     * First column and row has number 1.
     * @param columnNumber Number of column (starting from 1)
     * @param rowNumber Number of row (starting from 1)
     * @return WebElement representing content of cell
     */
    @Override
    public WebElement getCell(int columnNumber, int rowNumber) {
        return browser.findElement(By.xpath(String.format(tablePath + "/" + BODY_COLUMN_PATH_PATTERN, rowNumber, columnNumber)));
    }

    /**
     * Allows to get value from table cell specifying column and row in integers.
     * First column and row has number 1.
     * @param columnNumber Number of column (starting from 1)
     * @param rowNumber Number of row (starting from 1)
     * @return Content of target cell converted to text
     */
    @Override
    public String getCellText(int columnNumber, int rowNumber) {
        return browser.findElement(By.xpath(String.format(tablePath + "/" + BODY_COLUMN_PATH_PATTERN, rowNumber, columnNumber))).getText();
    }

    /**
     * Return the set of strings representing table columns names for specified table
     * @return List of columns names
     */
    @Override
    public List<String> getColumnNames() {
        LOGGER.debug("Fetching column names from table with xpath[" + tablePath + "]");
        List<String> result = new ArrayList<>();
        for (WebElement columnHeader : browser.findElements(By.xpath(tablePath + HEADER_COLUMNS_PATH))) {
            result.add(columnHeader.getText());
        }
        return result;
    }

    /**
     * Allows to get number of column (starting from 1) by specified column name
     * @param columnName Column name for getting its number
     * @return Number of column (starting from 1)
     */
    @Override
    public int getColumnNumberByName(String columnName) {
        LOGGER.debug("Trying to find column with name '" + columnName + "' in table with xpath[" + tablePath + "]");
        Predicate<String> nameMatcher = new Predicate<String>() {
            @Override
            public boolean apply(String candidateName) {
                // The match is exact and case-sensitive on the rendered header text.
                return columnName.equals(candidateName);
            }
        };

        List<String> columnNames = getColumnNames();
        // indexOf is 0-based and returns -1 when nothing matches. With duplicate headers the first
        // one wins. For headers ["Id","Name"], "Name" gives index 1, which is returned as column 2
        // for XPath.
        int result = Iterables.indexOf(columnNames, nameMatcher);
        if (result >= 0) {
            return result + 1;
        } else {
            throw new IllegalArgumentException("There is no column with name '" + columnName + "'. Found columns: " + columnNames);
        }
    }

    /**
     * Return name of column by specified column number
     * @param columnNumber Number of column (starting from 1)
     * @return Name of column
     */
    @Override
    public String getColumnNameByNumber(int columnNumber) {
        LOGGER.debug("Trying to get name of column number " + columnNumber + " in table with xpath[" + tablePath + "]");
        // The bound is the number of header cells. Only the upper bound is checked.
        int columnCount = getColumnNames().size();
        if (columnNumber > columnCount) {
            throw new IllegalArgumentException("Provided by argument column number [" + columnNumber + "] " +
                    "is greater that total column count [" + columnCount + "]");
        }
        return browser.findElement(By.xpath(tablePath + HEADER_COLUMNS_PATH + "[" + columnNumber + "]")).getText();
    }

    /**
     * Return count of columns in specified table
     * @return Count of columns integer
     */
    @Override
    public int getColumnsCount() {
        LOGGER.debug("Trying to find columns count in table with xpath[" + tablePath + "]");
        /* Columns are counted by the cells of the first row in "tbody" */
        List<WebElement> elements = browser.findElements(By.xpath(tablePath + FIRST_ROW_CELLS_PATH));
        // This is zero when the body has no rows or the first row has no td cells.
        return elements.size();
    }

    /**
     * Return number of row (starting from 1) by its name
     * @param rowName Name of row (first cell)
     * @return Number of row (starting from 1)
     */
    @Override
    public int getRowNumberByName(String rowName) {
        LOGGER.debug("Trying to find row with name '" + rowName + "' in table with xpath[" + tablePath + "]");
        // Each row is named by its first td. Rows without a td are not in this list, so the
        // position here only matches the row number when every row has one. The first matching row
        // wins.
        List<WebElement> elements = browser.findElements(By.xpath(tablePath + "/" + ROW_NAME_PATH));
        StringBuilder foundRows = new StringBuilder();
        foundRows.append("Fould Rows: ");
        for (int i = 0, j = elements.size(); i < j; i++) {
            foundRows.append(elements.get(i).getText() + ";");
            if (rowName.equals(elements.get(i).getText())) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("There is no row with name '" + rowName + "'. " + foundRows);

    }

    /**
     * Return count of rows in table
     * Returns "0" if no table body present
     * @return Count of rows in table
     */
    @Override
    public int getRowsCount() {
        // "//tbody" searches all descendants, so a tbody of a nested table also counts as present.
        // Rows are then counted as the direct tr children of the first tbody found.
        if (!browser.isElementPresent(By.xpath(tablePath + "//tbody"))) {
            LOGGER.warn("Can't get rows count because table body not found. Table might to be not present or just empty. Returning zero.");
            return 0;
        }
        return browser.findElement(By.xpath(tablePath + "//tbody")).findElements(By.xpath("./tr")).size();
    }

    /**
     * Return true if table has no rows (data)
     * This method uses rows count, so it returns true if table body doesn't exist.
     * @return Returns true if table is empty
     */
    @Override
    public boolean isEmpty() {
        return getRowsCount() == 0;
    }
}
