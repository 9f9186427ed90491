/*
 * Wraps an SVG chart container and reads its series by running JavaScript against a page-side
 * chart object whose variable name must be set through setChartVariableName before the data
 * methods run. Script templates take that name through %s or the #N token, plus a zero-based
 * series index, while public methods take one-based trend numbers and subtract one. The trend type
 * chooses between reading plain y values and reading a two-slot config array, and getData falls
 * back from the first to the second on one specific script error. Title and trend count are
 * fetched once and cached, and export or download entries are clicked through JavaScript events.
 */
package com.epam.ta.jselenium.ui.elements.special;

import com.epam.ta.jselenium.ui.Browser;
import com.epam.ta.jselenium.ui.JSActions;
import com.epam.ta.jselenium.ui.elements.Element;
import com.epam.ta.jtestcore.exception.ObligatoryParameterNotSetException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class represents {@link <a href="http://en.wikipedia.org/wiki/Scalable_Vector_Graphics">SVG</a>} charts like Highchart.js
 */
public class SvgChart extends Element implements HasJsPresentation {
    private static final Logger LOGGER = LoggerFactory.getLogger(SvgChart.class);

    /**
     * Takes three format arguments: the chart variable, a zero-based series index, and an accessor
     * appended directly after val.config, for example "[1]". Each point is parsed as a float into
     * the result array at its own key.
     */
    public static final String FETCH_PEAKS_JAVASCRIPT_PATTERN = "" +
            "var result=new Array(); " +
            "var arr=%s.series[%d].data; " +
            "for (var key in arr)" +
            "{var val=arr[key]; " +
            "result[key]=(parseFloat(val.config%s));}; return result;";

    /**
     * The series count is read once per instance through getTrendsCount and then served from the
     * cache.
     */
    public static final String TRENDS_COUNT_SCRIPT_PATTERN = "return parseInt(%s.series.length)";
    public static final String CHART_TYPE_SCRIPT_PATTERN = "return %s.series[%d].type";
    public static final String CHART_TITLE_SCRIPT_PATTERN = "return %s.options.title.text";
    /**
     * Uses the #N token for the chart variable so that %s stays free for the series index. Entries
     * that are functions are skipped, and each point contributes its category, or its name when
     * the category is null.
     */
    public static final String FETCH_CATEGORIES_CHART_PATTERN =
            "var result=new Array(); " +
                    "var arr=#N.series[%s].data; " +
                    "for (var key in arr) {" +
                    "var val=arr[key]; " +
                    "if (typeof(val)=='function') continue; " +
                    "(null!=val.category)?result.push(val.category):result.push(val.name);}; return result;";
    /**
     * Collects each point's y value in series order; every trend type except PIE is read this way.
     */
    public static final String FETCH_PEAKS_CHART_PATTERN =
            "var result=new Array(); " +
                    "var arr=#N.series[%s].data; " +
                    "for (var key in arr) {" +
                    "var val=arr[key]; " +
                    "result.push(val.y);}; " +
                    "return result;";

    public static final String FETCH_NAMES_CHART_PATTERN = "return #N.series[%s].name;";
    /**
     * Reads the first slot of each point's config array. PIE trends use it directly, and getData
     * switches to it when the first attempt fails with a message containing "val.config is
     * undefined".
     */
    public static final String FETCH_CATEGORIES_DIAGRAM_PATTERN =
            "var result=new Array(); " +
                    "var arr=#N.series[%s].data; " +
                    "for (var key in arr) " +
                    "{var val=arr[key]; " +
                    "result.push(val.config[0]);}; return result;";
    /**
     * Reads the second slot of each point's config array as the point's value, paired by position
     * with FETCH_CATEGORIES_DIAGRAM_PATTERN.
     */
    public static final String FETCH_PEAKS_DIAGRAM_PATTERN =
            "var result=new Array(); " +
                    "var arr=#N.series[%s].data; " +
                    "for (var key in arr) " +
                    "{var val=arr[key]; " +
                    "result.push(val.config[1]);}; return result;";

    /**
     * Starts at the not-set marker; checkChartVariableSet refuses every data call until a real
     * name replaces it.
     */
    protected String chartVariableName = VARIABLE_NOT_SET;
    /**
     * Cached by getChartTitle on the first call and never cleared, so a title taken from the id
     * before the variable name is set stays in place afterwards.
     */
    private String chartTitle;
    /**
     * -1 means not yet fetched. getTrendsCount caches its first result, including the 0 stored
     * after a failed script, so later calls never retry.
     */
    private int trendsCount = -1;

    /**
     * Matched against the series type string after upper-casing, so "areaspline" becomes
     * AREASPLINE; getTrendType returns UNKNOWN for any type not listed.
     */
    public enum TrendType {
        LINE,
        SPLINE,
        AREA,
        AREASPLINE,
        BAR,
        COLUMN,
        SCATTER,
        PIE,
        RAW,
        UNKNOWN
    }

    /**
     * Each menu text must equal the text of a menu entry exactly, because
     * selectExportOrDownloadOption matches it with an XPath text() equality.
     */
    public enum ChartDownloadTypes {
        PNG("Download PNG image", "png"),
        JPEG("Download JPEG image", "jpeg"),
        PDF("Download PDF document", "pdf");

        private String menuOptionText;
        private String fileFormat;

        private ChartDownloadTypes(String menuOptionText, String fileFormat) {
            this.menuOptionText = menuOptionText;
            this.fileFormat = fileFormat;
        }

        public String getMenuOptionText() {
            return menuOptionText;
        }

        public String getFileFormat() {
            return fileFormat;
        }
    }

    /**
     * Same contract as ChartDownloadTypes: the menu text is matched exactly against the export
     * menu entry.
     */
    public enum ChartExportTypes {
        SMALL_PNG("Export to small PNG", "png"),
        MEDIUM_PNG("Export to medium PNG", "png"),
        LARGE_PNG("Export to large PNG", "png"),
        PDF("Export to PDF", "pdf");

        private String menuOptionText;
        private String fileFormat;

        private ChartExportTypes(String menuOptionText, String fileFormat) {
            this.menuOptionText = menuOptionText;
            this.fileFormat = fileFormat;
        }

        public String getMenuOptionText() {
            return menuOptionText;
        }

        public String getFileFormat() {
            return fileFormat;
        }
    }

    /**
     * The constructor
     *
     * @param webElement root chart container
     */
    public SvgChart(WebElement webElement) {
        super(webElement);
    }

    @Override
    public void setChartVariableName(String chartVariableName) {
        this.chartVariableName = chartVariableName;
    }

    @Override
    public String getChartVariableName() {
        return chartVariableName;
    }

    /**
     * Throws ObligatoryParameterNotSetException when the name is still the marker or the literal
     * string chartVariableName; data methods call it before building any script.
     */
    private void checkChartVariableSet() {
        if (VARIABLE_NOT_SET.equals(chartVariableName) || "chartVariableName".equals(chartVariableName)) {
            throw new ObligatoryParameterNotSetException("Chart variable name was not set for "
                    + this.getClass().getSimpleName() + ". Please, call setChartVariableName method to set its value.");
        }
    }

    /**
     * Gets trend type for given trend
     *
     * @param browser     - WebDriver instance
     * @param trendNumber - trend number
     * @return TrendType for given trend
     */
    public TrendType getTrendType(Browser browser, int trendNumber) {
        LOGGER.debug("Fetching the type of the trend number " + trendNumber + " for chart '" + getChartTitle(browser) + "'");
        checkChartVariableSet();
        // Trend numbers are one-based while the series array is zero-based, so trend 1 reads
        // series[0].
        String script = String.format(CHART_TYPE_SCRIPT_PATTERN, getChartVariableName(), trendNumber - 1);

        // A missing type gives null, so toUpperCase throws, and an unlisted type makes valueOf
        // throw; both land in the catch and become UNKNOWN.
        try {
            String chartType = (String) browser.executeScript(script);
            return TrendType.valueOf(chartType.toUpperCase());
        } catch (Exception e) {
            return TrendType.UNKNOWN;
        }
    }


    /**
     * Gets chart's title
     *
     * @param browser - WebDriver instance
     * @return chart title
     */
    public String getChartTitle(Browser browser) {
        // Once computed, the title is returned as is, so the browser is queried at most once per
        // instance.
        if (chartTitle != null) {
            return chartTitle;
        }
        // Without a chart variable no script can run, so the container id labels the chart
        // instead; a container with id chart1 gives the title id=chart1.
        if (VARIABLE_NOT_SET.equals(chartVariableName)) {
            chartTitle = "id=" + this.getAttribute("id");
        } else {
            String script = String.format(CHART_TITLE_SCRIPT_PATTERN, getChartVariableName());
            try {
                String result = (String) browser.executeScript(script);
                // An empty title text falls back to the variable name. A null result throws inside
                // the try and, like a script error, becomes "<Unknown>".
                chartTitle = result.isEmpty() ? chartVariableName : result;
            } catch (Exception e) {
                chartTitle = "<Unknown>";
            }
        }
        return chartTitle;
    }

    /**
     * Gets chart's data
     *
     * @param browser - WebDriver instance
     * @return map which contains data
     */
    public Map<String, Map<Object, Number>> getData(Browser browser) {
        LOGGER.debug("Fetching data for '" + getChartTitle(browser) + "' chart");
        checkChartVariableSet();
        // LinkedHashMap keeps trends in series order, and a trend name seen twice keeps the later
        // trend's data.
        Map<String, Map<Object, Number>> result = new LinkedHashMap<String, Map<Object, Number>>();
        try {
            // Iterates zero-based series indexes 0 to count-1; after the first call the count
            // comes from the cache.
            for (int trend = 0; trend <= getTrendsCount(browser) - 1; trend++) {
                String nameScriptPattern = FETCH_NAMES_CHART_PATTERN.replace("#N", this.chartVariableName);
                String name = (String) browser.executeScript(String.format(nameScriptPattern, trend));
                List<Object> categories = null;
                List<Object> peaks = null;
                String catScriptPattern;
                String peaksScriptPattern;
                // Both lists come from the same pattern family so that categories and values pair
                // up by position.
                try {
                    catScriptPattern = FETCH_CATEGORIES_CHART_PATTERN.replace("#N", this.chartVariableName);

                    peaksScriptPattern = FETCH_PEAKS_CHART_PATTERN.replace("#N", this.chartVariableName);

                    categories = (List<Object>) browser.executeScript(String.format(catScriptPattern, trend));
                    peaks = (List<Object>) browser.executeScript(String.format(peaksScriptPattern, trend));

                } catch (Exception e) {
                    LOGGER.warn(e.getMessage());
                    // Only this script error switches to the config-array patterns; any other
                    // error is rethrown to the outer catch.
                    if (e.getMessage().contains("val.config is undefined")) {
                        catScriptPattern = FETCH_CATEGORIES_DIAGRAM_PATTERN.replace("#N", this.chartVariableName);

                        peaksScriptPattern = FETCH_PEAKS_DIAGRAM_PATTERN.replace("#N", this.chartVariableName);

                        categories = (List<Object>) browser.executeScript(String.format(catScriptPattern, trend));
                        peaks = (List<Object>) browser.executeScript(String.format(peaksScriptPattern, trend));
                    } else {
                        throw e;
                    }

                }
                result.put(name, convertTwoListsToMap(categories, peaks));
            }
        } catch (Exception e) {
            // Any failure, even on a later trend, discards the trends already read and returns an
            // empty map rather than partial data.
            LOGGER.warn(e.getClass().getSimpleName() + " ocurred on attempt to get chart data. Empty list will be returned.");
            return Collections.emptyMap();
        }
        return result;
    }

    /**
     * Gets peaks for trend with given number.
     *
     * @param browser     - WebDriver instance
     * @param trendNumber - trend number, starting with 1
     * @return list of peaks
     */
    public List<Number> getPeaksForTrend(Browser browser, int trendNumber) {
        LOGGER.debug("Fetching peaks for trend number " + trendNumber + " of '" + getChartTitle(browser) + "' chart");
        checkChartVariableSet();
        List<Number> result = new ArrayList<Number>();
        try {
            TrendType trendType = getTrendType(browser, trendNumber);
            String peaksScriptPattern;
            // PIE trends keep their values in config[1] and every other type keeps them in y.
            // UNKNOWN from a failed type lookup also takes the y form.
            if (TrendType.PIE.equals(trendType)) {
                peaksScriptPattern = FETCH_PEAKS_DIAGRAM_PATTERN.replace("#N", this.chartVariableName);
            } else {
                peaksScriptPattern = FETCH_PEAKS_CHART_PATTERN.replace("#N", this.chartVariableName);
            }

            List<Object> peaks = (List<Object>) browser.executeScript(String.format(peaksScriptPattern, trendNumber - 1));
            // Each element is cast to Number; a non-numeric value throws, and the whole result
            // becomes an empty list.
            for (int i = 0; i < peaks.size(); i++) {
                result.add((Number) peaks.get(i));
            }
        } catch (Exception e) {
            LOGGER.warn(e.getClass().getSimpleName() + " ocurred on attempt to get chart peaks. Empty list will be returned.");
            return Collections.emptyList();
        }
        return result;
    }

    /**
     * Gets peaks for given trend *
     *
     * @param browser   - WebDriver instance
     * @param trendName - trend name
     * @return list of peaks
     */
    public List<Number> getPeaksForTrend(Browser browser, String trendName) {
        // An unknown name yields trend number 0, which reads series[-1]; that script fails, and
        // the empty list is returned.
        return getPeaksForTrend(browser, getTrendNumberByName(browser, trendName));
    }

    /**
     * Gets categories for trend with given number.
     *
     * @param browser     - WebDriver instance
     * @param trendNumber - trend number, starting with 1
     * @return list of categories
     */
    public List<Object> getCategoriesForTrend(Browser browser, int trendNumber) {
        LOGGER.debug("Fetching categories for trend number " + trendNumber + " of '" + getChartTitle(browser) + "' chart");
        checkChartVariableSet();
        try {
            TrendType trendType = getTrendType(browser, trendNumber);
            String catScriptPattern;
            // Uses the same pattern choice as getPeaksForTrend, so the categories and peaks of one
            // trend line up by position.
            if (TrendType.PIE.equals(trendType)) {
                catScriptPattern = FETCH_CATEGORIES_DIAGRAM_PATTERN.replace("#N", this.chartVariableName);
            } else {
                catScriptPattern = FETCH_CATEGORIES_CHART_PATTERN.replace("#N", this.chartVariableName);
            }

            return (List<Object>) browser.executeScript(String.format(catScriptPattern, trendNumber - 1));
        } catch (Exception e) {
            LOGGER.warn(e.getClass().getSimpleName() + " ocurred on attempt to get chart categories. Empty list will be returned.");
            return Collections.emptyList();
        }
    }

    /**
     * Gets category number in given trend
     *
     * @param browser      - WebDriver instance
     * @param trendNumber  - trend number, starting with 1
     * @param categoryName - category name to be found
     * @return 0 if category not found, else one-based number
     */
    public int getCategoryNumberInTrend(Browser browser, int trendNumber, String categoryName) {
        LOGGER.debug("Fetching category '" + categoryName + "' number in trend number " + trendNumber + " of '" + getChartTitle(browser) + "' chart");
        checkChartVariableSet();
        try {
            TrendType trendType = getTrendType(browser, trendNumber);
            String catScriptPattern;
            if (TrendType.PIE.equals(trendType)) {
                catScriptPattern = FETCH_CATEGORIES_DIAGRAM_PATTERN.replace("#N", this.chartVariableName);
            } else {
                catScriptPattern = FETCH_CATEGORIES_CHART_PATTERN.replace("#N", this.chartVariableName);
            }

            List<Object> categories = (List<Object>) browser.executeScript(String.format(catScriptPattern, trendNumber - 1));

            // The loop index is one-based to match the return contract, and the first matching
            // category wins.
            for (int i = 1; i <= categories.size(); i++) {
                String strCategory = (String) categories.get(i - 1);
                // Also compares with markup tags stripped, so a category "<b>Q1</b>" matches the
                // name "Q1".
                if (categoryName.equals(strCategory) || categoryName.equals(strCategory.replaceAll("<[^>]*>", ""))) {
                    return i;
                }
            }
        } catch (Exception e) {
            // A non-string category fails the cast and lands here, returning 0 just as a missing
            // category does.
            LOGGER.warn(e.getClass().getSimpleName() + " ocurred on attempt to get chart data. Zero will be returned.");
            return 0;
        }

        return 0;
    }

    /**
     * Pairs entries by index over the key list. A shorter value list throws
     * IndexOutOfBoundsException, and a repeated key keeps its last value.
     */
    private Map<Object, Number> convertTwoListsToMap(List<Object> keysList, List<Object> valueList) {
        Map<Object, Number> result = new LinkedHashMap<Object, Number>();
        for (int i = 0; i < keysList.size(); i++) {
            result.put(keysList.get(i), (Number) valueList.get(i));
        }
        return result;
    }


    /**
     * Gets number of trends in chart
     *
     * @param browser - WebDriver instance
     * @return number of trends in chart
     */
    public int getTrendsCount(Browser browser) {
        // A cache hit is any value from 0 up, including the 0 stored after a failure.
        if (trendsCount > -1) {
            LOGGER.debug("Returning previously fetched trends count for '" + getChartTitle(browser) + "' chart");
            return trendsCount;
        }
        LOGGER.debug("Fetching trends count for '" + getChartTitle(browser) + "' chart");
        checkChartVariableSet();
        try {
            // The script result is turned into text and parsed rather than cast, so any numeric
            // type the driver returns is accepted.
            trendsCount = Integer.parseInt(browser.executeScript(String.format(TRENDS_COUNT_SCRIPT_PATTERN, getChartVariableName())).toString());
        } catch (Exception e) {
            LOGGER.warn(e.getClass().getSimpleName() + " ocurred on attempt to get number of trends using script: '" +
                    String.format(TRENDS_COUNT_SCRIPT_PATTERN, this.chartVariableName) + "'. Zero will be returned", e);
            trendsCount = 0;
        }
        return trendsCount;
    }

    /**
     * Gets trend names
     *
     * @param browser - WebDriver instance
     * @return list of names
     */
    public List<String> getTrendNames(Browser browser) {
        List<String> result = new ArrayList<String>();
        LOGGER.debug("Fetching trend names for '" + getChartTitle(browser) + "' chart");
        checkChartVariableSet();
        String nameScriptPattern = FETCH_NAMES_CHART_PATTERN.replace("#N", this.chartVariableName);

        // Trend numbers run from 1 to count and map to series index trend-1. This loop has no
        // catch, so a script failure reaches the caller.
        for (int trend = 1; trend <= getTrendsCount(browser); trend++) {
            String name = (String) browser.executeScript(String.format(nameScriptPattern, trend - 1));
            result.add(name);
        }
        return result;
    }

    /**
     * Gets trend number by name
     *
     * @param browser   - WebDriver instance
     * @param trendName - trend name
     * @return trend number
     */
    public int getTrendNumberByName(Browser browser, String trendName) {
        // indexOf returns -1 when the name is absent, so a missing name gives 0 and a repeated
        // name gives its first position, one-based.
        return getTrendNames(browser).indexOf(trendName) + 1;
    }

    /**
     * Selects given export option
     *
     * @param browser      - WebDriver instance
     * @param exportOption - export option
     */
    public void selectExportOption(Browser browser, ChartExportTypes exportOption) {
        selectExportOrDownloadOption(browser, exportOption.getMenuOptionText());
    }

    /**
     * Selects given download option
     *
     * @param browser      - WebDriver instance
     * @param exportOption - download option
     */
    public void selectDownloadOption(Browser browser, ChartDownloadTypes exportOption) {
        selectExportOrDownloadOption(browser, exportOption.getMenuOptionText());
    }

    /**
     * Selects export or download option in graph
     *
     * @param browser      - WebDriver instance
     * @param exportOption - option menu item to be selected
     */
    public void selectExportOrDownloadOption(Browser browser, String exportOption) {
        // Preset so the wrapped exception can name the chart even when the failure comes before
        // the title is fetched.
        String chartTitle = "<unknown>";
        try {
            browser.pause(1500);
            browser.makeScreenshot();
            chartTitle = getChartTitle(browser);

            LOGGER.debug("Selecting '" + exportOption + "' export option for chart '" + chartTitle + "'");

            // The window is maximized and the chart scrolled into view before the wait, because
            // the clickable check requires a visible button.
            browser.manage().window().maximize();

            this.scrollIntoView();
            browser.pause(1000);

            // The XPath is scoped to this container by tag and id, so the export button and menu
            // found are this chart's and not another one's on the page.
            String containerXPath = "//" + this.getTagName() + "[@id='" + this.getAttribute("id") + "']";

            // SVG elements need local-name() in XPath because of their namespace. The wait polls
            // each second and ignores lookups that find nothing until the default timeout runs
            // out.
            WebElement exportButton = new WebDriverWait(browser, Browser.DEFAULT_WAIT_FOR_ELEMENT)
                    .pollingEvery(1, TimeUnit.SECONDS)
                    .ignoring(NoSuchElementException.class)
                    .until(ExpectedConditions.elementToBeClickable(By.xpath(containerXPath + "//*[local-name()='rect' and starts-with(@title, 'Export')]")));

            browser.pause(3000);

            // Clicks go through JavaScript events fired on the element rather than a native click.
            browser.triggerJsEventForElement(JSActions.CLICK, exportButton);
            browser.pause(1500);

            // The menu entry text must equal exportOption exactly, which is why the enum menu
            // texts have to match the page.
            WebElement requiredMenuItem = browser.findElement(By.xpath(containerXPath + "//*[@class='highcharts-export-menu']//div[text()='" + exportOption + "']"));
            browser.triggerJsEventForElement(JSActions.CLICK, requiredMenuItem);


            browser.getAlertTextAndClose();

            browser.pause(3000);

            browser.makeScreenshot();

        } catch (Exception e) {
            // Every failure is wrapped in a RuntimeException that carries the option and the chart
            // title.
            throw new RuntimeException("Exception occured when trying to select '" + exportOption + "' export option for graph with name '" + chartTitle + "'", e);
        }
    }

    /**
     * Difference of GMT+0 and system time zone offset in milliseconds
     *
     * @return offset of GMT+0 and system time zone in milliseconds
     */
    public static int getTimeOffset() {
        // The GMT offset is always 0, so the result is the negated local offset at the current
        // instant; in a UTC+2 zone it is -7200000.
        return Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeZone().getOffset(System.currentTimeMillis())
                - Calendar.getInstance().getTimeZone().getOffset(System.currentTimeMillis());
    }

    /**
     * Checks if chart has any data
     *
     * @param browser - WebDriver instance
     * @return true if chart is empty
     */
    public boolean isEmpty(Browser browser) {
        checkChartVariableSet();
        Map<String, Map<Object, Number>> data = getData(browser);
        // No trends, or a failed read that getData turned into an empty map, counts as empty.
        if (data.size() == 0) {
            return true;
        }
        for (Map.Entry<String, Map<Object, Number>> category : data.entrySet()) {
            // A single trend with no points makes the whole chart count as empty.
            if (category.getValue().size() == 0) {
                return true;
            }
        }
        return false;
    }

    @Deprecated
    @Override
    public void sendKeys(CharSequence... keysToSend) {
        // Charts take no keyboard input, so both sendKeys variants and submit always throw.
        throw new UnsupportedOperationException("You cannot send keys to chart");
    }

    @Deprecated
    @Override
    public void sendKeys(Keys keysToSend) {
        throw new UnsupportedOperationException("You cannot send keys to chart");
    }

    @Deprecated
    @Override
    public void submit() {
        throw new UnsupportedOperationException("You cannot submit chart");
    }

    @Override
    public String toString() {
        // Returns the variable name, which stays the not-set marker until setChartVariableName is
        // called.
        return getChartVariableName();
    }
}
