package com.epam.ta.jselenium.ui;

import java.text.SimpleDateFormat;

/**
 * Responsible for taking screenshots
 */
public interface Screenshotable {
    /**
     * Implicitly public static final, like every interface field. The pattern gives
     * day.month.year-hour.minute.second, with milliseconds in brackets and the month as an
     * abbreviated name in the default locale.
     */
    static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("dd.MMM.yyyy-HH.mm.ss[SSS]");
    /**
     * Also implicitly public static final.
     */
    static final String DEFAULT_SCREENSHOT_PREFIX = "screenshot";

    /**
     * Make screenshot to store it next and give it unique name to identify itself
     *
     * @param screenshotName
     */
    void makeScreenshot(String screenshotName);

    /**
     * Make screenshot to store it next
     */
    void makeScreenshot();

    /**
     * Make screenshot to store it next and give it unique name to identify itself.
     * Make screenshot will be produced in case if test failed
     *
     * @param screenshotName
     */
    void makeScreenshotOnErrorOnly(String screenshotName);

    /**
     * Make screenshot to store it next
     * Make screenshot will be produced in case if test failed
     */
    void makeScreenshotOnErrorOnly();

    /**
     * @return true is screenshots is enable
     */
    boolean isScreenshotEnabled();

    /**
     * @return true is screenshot when test failed is enable
     */
    boolean isScreenshotOnErrorEnabled();
}
