/*
 * Reads trends, peaks, categories, titles, sectors and words from SVG charts on one chart page,
 * loaded once into HtmlUnit for the class. Each chart call takes the browser. The
 * ElementInitialization annotation calls setChartVariableName with the name of the chart variable,
 * and the fields without it show what the reads do when no name is set. The export test loads the
 * page separately in Chrome.
 */
package com.epam.ta.jselenium.ui.elements.special;

import static java.util.Arrays.asList;
import static org.testng.Assert.*;

import com.epam.ta.jselenium.Pages;
import com.epam.ta.jselenium.ui.Browser;
import com.epam.ta.jselenium.ui.Screen;
import com.epam.ta.jselenium.ui.ScreenFactory;
import com.epam.ta.jselenium.ui.elements.special.SvgChart.TrendType;
import com.epam.ta.jselenium.ui.locator.annotation.DefinedLocator;
import com.epam.ta.jselenium.ui.locator.annotation.ElementInitialization;
import com.epam.ta.jselenium.ui.locator.annotation.InitMethod;
import com.epam.ta.jtestcore.exception.ObligatoryParameterNotSetException;

import java.util.Collections;

import org.openqa.selenium.support.How;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class SvgChartTest {

    public static class ChartScreen extends Screen {
        /**
         * chart and bare find the same element; only chart is given the variable name "chart".
         */
        @DefinedLocator(how = How.ID, using = "chart")
        @ElementInitialization(initMethods = @InitMethod(methodName = "setChartVariableName", parameters = "chart"))
        public SvgChart chart;

        @DefinedLocator(how = How.ID, using = "chart")
        public SvgChart bare;

        @DefinedLocator(how = How.ID, using = "pie")
        @ElementInitialization(initMethods = @InitMethod(methodName = "setChartVariableName", parameters = "pie"))
        public SvgChart pie;

        /**
         * The same pie element is bound again as an SvgCircleDiagram so its sectors can be read.
         */
        @DefinedLocator(how = How.ID, using = "pie")
        @ElementInitialization(initMethods = @InitMethod(methodName = "setChartVariableName", parameters = "pie"))
        public SvgCircleDiagram diagram;

        @DefinedLocator(how = How.ID, using = "cloud")
        @ElementInitialization(initMethods = @InitMethod(methodName = "setChartVariableName", parameters = "cloud"))
        public SvgWordCloud cloud;

        @DefinedLocator(how = How.ID, using = "cloud")
        public SvgWordCloud bareCloud;

        public ChartScreen(Browser browser) {
            super(browser);
        }
    }

    private Browser browser;
    private ChartScreen screen;

    @BeforeClass
    public void open() {
        browser = Pages.htmlUnit();
        screen = open(browser);
    }

    private static ChartScreen open(Browser browser) {
        browser.get(Pages.url("/charts/chart.html"));
        return ScreenFactory.createScreen(ChartScreen.class, browser);
    }

    @AfterClass(alwaysRun = true)
    public void quit() {
        browser.quit();
    }

    @Test
    public void trends() {
        assertEquals(screen.chart.getTrendsCount(browser), 2);
        assertEquals(screen.chart.getTrendNames(browser), asList("A", "B"));
        // Trends are numbered from 1; the pie has no second trend, which gives UNKNOWN.
        assertEquals(screen.chart.getTrendType(browser, 2), TrendType.COLUMN);
        assertEquals(screen.pie.getTrendType(browser, 1), TrendType.PIE);
        assertEquals(screen.pie.getTrendType(browser, 2), TrendType.UNKNOWN);
    }

    @Test
    public void peaksAndCategories() {
        SvgChart chart = screen.chart;
        // Whole-number peaks come back as Long and fractional ones as Double, hence 1L next to
        // 2.5.
        assertEquals(chart.getPeaksForTrend(browser, 1), asList(1L, 2.5));
        assertEquals(chart.getPeaksForTrend(browser, "B"), asList(3L));
        // A trend name that does not exist gives an empty list, not an exception.
        assertEquals(chart.getPeaksForTrend(browser, "Z"), Collections.emptyList());
        assertEquals(chart.getCategoriesForTrend(browser, 1), asList("Q1", "<b>Q2</b>"));
        assertEquals(chart.getCategoriesForTrend(browser, 2), asList("x"));
        // Categories are returned with their markup, yet matching "Q2" finds "<b>Q2</b>" at
        // position 2; a category that is not found gives 0.
        assertEquals(chart.getCategoryNumberInTrend(browser, 1, "Q2"), 2);
        assertEquals(chart.getCategoryNumberInTrend(browser, 1, "Q3"), 0);
        assertEquals(screen.pie.getPeaksForTrend(browser, 1), asList(1L, 3L));
        assertEquals(screen.pie.getCategoriesForTrend(browser, 1), asList("a", "b"));
    }

    @Test
    public void data() {
        // Each trend name maps to its categories and peaks, in trend order A then B.
        assertEquals(screen.chart.getData(browser).toString(), "{A={Q1=1, <b>Q2</b>=2.5}, B={x=3}}");
        assertFalse(screen.chart.isEmpty(browser));
        assertTrue(screen.pie.isEmpty(browser));
    }

    @Test
    public void titleAndVariableName() {
        assertEquals(screen.chart.getChartTitle(browser), "Sales");
        assertEquals(screen.pie.getChartTitle(browser), "pie");
        // bare has no variable name, and its title comes out as the locator's description
        // "id=chart".
        assertEquals(screen.bare.getChartTitle(browser), "id=chart");
        // Reading trends without a variable name throws ObligatoryParameterNotSetException.
        assertThrows(ObligatoryParameterNotSetException.class, () -> screen.bare.getTrendsCount(browser));
    }

    @Test
    public void sectorsAndWords() {
        // The pie peaks 1 and 3 become shares of their total of 4: 1/4 = 25.0 and 3/4 = 75.0.
        assertEquals(screen.diagram.getSectorsDistribution(browser).toString(), "{A=25.0, B=75.0}");
        assertEquals(screen.cloud.getWords(browser).toString(), "{bar=5, foo=12}");
        assertThrows(ObligatoryParameterNotSetException.class, () -> screen.bareCloud.getWords(browser));
    }

    @Test
    public void exportAndDownload() {
        // A separate Chrome browser is used here, and quit in finally.
        Browser chrome = Pages.chrome();
        try {
            SvgChart chart = open(chrome).chart;
            chart.selectExportOption(chrome, SvgChart.ChartExportTypes.SMALL_PNG);
            // The page stores the text of the last chosen menu entry in last.
            assertEquals(chrome.executeScript("return last"), "Export to small PNG");
            chart.selectDownloadOption(chrome, SvgChart.ChartDownloadTypes.PNG);
            assertEquals(chrome.executeScript("return last"), "Download PNG image");
        } finally {
            chrome.quit();
        }
    }
}
