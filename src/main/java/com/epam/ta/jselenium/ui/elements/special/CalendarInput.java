package com.epam.ta.jselenium.ui.elements.special;

import com.epam.ta.jselenium.ui.Browser;
import com.epam.ta.jselenium.ui.elements.Input;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extension of Input that handles Calendar Input elements.
 */
public class CalendarInput extends Input {
    private static final Logger LOGGER = LoggerFactory.getLogger(CalendarInput.class);
    /**
     * yyyy-MM-dd pads month and day with zeros, so month 3 and day 5 end in "-03-05".
     */
    private DateFormat defaultDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public CalendarInput(WebElement webElement) {
        super(webElement);
    }

    /**
     * Type String from Date object to Input field using default date format yyyy-MM-dd.
     *
     * @param date date for insertion
     */
    public void typeDate(Date date) {
        typeDate(date, defaultDateFormat);
    }

    /**
     * Type String from Date object to Input field using default date format yyyy-MM-dd.
     * The browser argument is not used.
     *
     * @param date date for insertion
     */
    public void typeDate(Browser browser,Date date) {
        typeDate(date, defaultDateFormat);
    }

    /**
     * Type String from Date object to Input field using date format from function arguments.
     *
     * @param date       Date for insertion
     * @param dateFormat Format for date that will be inserted
     */
    public void typeDate(Date date, DateFormat dateFormat) {
        LOGGER.info("Type {} to CalendarInput '{}'", dateFormat.format(date), this.name);
        // Clears the field first so the new date replaces any previous text.
        clearAndTypeValue(dateFormat.format(date));
    }

    /**
     * Type String from Date object to Input field using date format from function arguments.
     *
     * @param startDate  Start date for range
     * @param endDate    End date for range
     * @param dateFormat Format for date that will be inserted
     * @param separator  Separator between two dates
     */
    public void typeDateRange(Date startDate, Date endDate, DateFormat dateFormat, String separator) {
        // A null browser is passed, so this overload is meant for the WEBDRIVER type method only.
        typeDateRange(startDate, endDate, dateFormat, separator, TypeMethod.WEBDRIVER,null);
    }


    /**
     * Type String from Date object to Input field using date format from function arguments.
     * Allows to use custom typeMethod
     *
     * @param startDate  Start date for range
     * @param endDate    End date for range
     * @param dateFormat Format for date that will be inserted
     * @param separator  Separator between two dates
     * @param typeMethod Type method
     * @param browser    Browser passed to the type method
     */
    public void typeDateRange(Date startDate, Date endDate,
                              DateFormat dateFormat, String separator,
                              TypeMethod typeMethod, Browser browser) {
        // The dates are formatted once for the log and again for typing. Both use the same format,
        // so the logged text matches what is typed.
        LOGGER.info("Type {}{}{} to CalendarInput '{}'", dateFormat.format(startDate), separator, dateFormat.format(endDate), this.name);
        // Start and end are joined with no added spaces: separator " - " gives "<start> - <end>".
        clearAndTypeValue(dateFormat.format(startDate) + separator + dateFormat.format(endDate),
                typeMethod, browser);
    }

    public String getDate() {
        LOGGER.info("Obtaining value from element with TagName '{}'", this.name);
        return webElement.getAttribute("value");
    }
}
