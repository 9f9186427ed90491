package com.epam.ta.jselenium.ui.screen;

import static org.testng.Assert.*;

import com.epam.ta.jselenium.Pages;
import com.epam.ta.jselenium.configuration.ScreenshotConfigurationProvider;
import com.epam.ta.jselenium.exception.IncorrectPageException;
import com.epam.ta.jselenium.ui.Browser;
import com.epam.ta.jselenium.ui.PageIdentificator;
import com.epam.ta.jselenium.ui.PageUrl;
import com.epam.ta.jselenium.ui.Screen;
import com.epam.ta.jselenium.ui.ScreenFactory;
import com.epam.ta.jselenium.ui.UIObject;
import com.epam.ta.jselenium.ui.elements.Button;
import com.epam.ta.jselenium.ui.elements.Input;
import com.epam.ta.jselenium.ui.elements.Label;
import com.epam.ta.jselenium.ui.elements.Select;
import com.epam.ta.jselenium.ui.elements.special.SvgChart;
import com.epam.ta.jselenium.ui.locator.annotation.DefinedLocator;
import com.epam.ta.jselenium.ui.locator.annotation.DefinedLocators;
import com.epam.ta.jselenium.ui.locator.annotation.ElementInitialization;
import com.epam.ta.jselenium.ui.locator.annotation.ElementName;
import com.epam.ta.jselenium.ui.locator.annotation.InitMethod;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.support.How;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ScreenFactoryTest {

    public static class Box extends UIObject {
        @DefinedLocator(how = How.CLASS_NAME, using = "v")
        public Label label;

        public Box(Browser browser) {
            super(browser);
        }
    }

    public static class A extends Screen {
        @DefinedLocator(how = How.ID, using = "in")
        public Input input;
        @DefinedLocator(how = How.ID, using = "sel")
        public Select select;
        @ElementName(name = "outer")
        @DefinedLocator(how = How.CLASS_NAME, using = "v")
        public Label label;
        @DefinedLocator(how = How.ID, using = "box")
        public Box box;
        @DefinedLocator(how = How.ID, using = "gone")
        public Box hidden;
        @DefinedLocator(how = How.ID, using = "none")
        public Box missing;
        public Box plain;
        @DefinedLocator(how = How.ID, using = "none")
        public Button none;
        @ElementName(name = "btn")
        @DefinedLocator(how = How.CLASS_NAME, using = "b")
        public List<Button> buttons;
        @DefinedLocator(how = How.CLASS_NAME, using = "r")
        public List<Box> rows;
        @ElementInitialization(initMethods = @InitMethod(methodName = "setChartVariableName", parameters = "c1"))
        @DefinedLocator(how = How.ID, using = "box")
        public SvgChart chart;

        public A(Browser browser) {
            super(browser);
        }
    }

    @PageUrl("b.html")
    @PageIdentificator(locators = @DefinedLocators(@DefinedLocator(how = How.ID, using = "b")))
    public static class B extends Screen {
        public B(Browser browser) {
            super(browser);
        }
    }

    @PageUrl(value = "about:blank", relative = false)
    @PageIdentificator(locators = @DefinedLocators(@DefinedLocator(how = How.ID, using = "b")))
    public static class Blank extends Screen {
        @ElementInitialization(initMethods = @InitMethod(methodName = "typeValue", parameters = "x"))
        @DefinedLocator(how = How.ID, using = "in")
        public Input input;

        public Blank(Browser browser) {
            super(browser);
        }
    }

    private Browser browser;

    @BeforeClass
    public void open() {
        browser = Pages.htmlUnit();
    }

    @AfterClass(alwaysRun = true)
    public void quit() {
        browser.quit();
    }

    private A openA(Browser browser) {
        browser.get(Pages.url("/screen/a.html"));
        return ScreenFactory.createScreen(A.class, browser);
    }

    @Test
    public void createScreenFillsElementsUIObjectsAndLists() {
        A a = openA(browser);
        a.input.typeValue("hi");
        assertEquals(a.input.getAttribute("value"), "hi");
        a.select.selectOptionByName("Y");
        assertEquals(a.select.getFirstSelectedOptionText(), "Y");
        assertEquals(a.label.getText(), "out");
        assertEquals(a.label.getIdentifyingText(), "outer");
        assertEquals(a.box.label.getText(), "in");
        assertEquals(a.box.getName(), "box");
        assertEquals(a.box.label.getIdentifyingText(), "label");
        assertNull(a.plain);
        assertEquals(a.buttons.get(1).getText(), "B2");
        assertEquals(a.buttons.get(1).getIdentifyingText(), "btn[1]");
        assertEquals(a.rows.get(1).label.getText(), "r1");
        assertEquals(a.rows.get(1).getName(), "rows[1]");
        a.executeScript("var u = document.getElementById('ul');"
                + "u.appendChild(u.firstChild.cloneNode(true)); u.appendChild(document.createElement('button')).className = 'b';");
        assertEquals(a.buttons.size(), 3);
        assertEquals(a.rows.size(), 3);
    }

    @Test
    public void elementInitializationCallsMethodWithParameters() {
        assertEquals(openA(browser).chart.getChartVariableName(), "c1");
    }

    @Test
    public void pageUrlNavigatesAndIdentificatorChecksPage() {
        browser.get(Pages.url("/screen/a.html"));
        B b = ScreenFactory.createScreen(B.class, browser);
        assertEquals(browser.getCurrentUrl(), Pages.url("/screen/b.html"));
        assertEquals(b.getScreenUrl(), browser.getCurrentUrl());
        browser.get("about:blank");
        IncorrectPageException e = expectThrows(IncorrectPageException.class,
                () -> ScreenFactory.createScreen(Blank.class, browser));
        assertEquals(e.getMessage(), "Screen Blank is not opened at about:blank");
    }

    @Test
    public void uiObjectPresenceFollowsPageAndRefreshReloads() {
        A a = openA(browser);
        assertTrue(a.box.isUIObjectPresent());
        assertFalse(a.hidden.isUIObjectPresent());
        assertFalse(a.missing.isUIObjectPresent());
        a.executeScript("document.body.removeChild(document.getElementById('box'))");
        assertFalse(a.box.isUIObjectPresent());
        a.refresh();
        assertTrue(a.box.isUIObjectPresent());
    }

    @Test
    public void failedElementCallLeavesScreenshotAndThrows() {
        Browser chrome = Pages.chrome();
        try {
            chrome.setScreenshotConfigurationProvider(new ScreenshotConfigurationProvider() {
                public Boolean isScreenshotsEnabled() {
                    return false;
                }

                public Boolean isScreenshotOnErrorEnabled() {
                    return true;
                }
            });
            A a = openA(chrome);
            FilenameFilter png = (d, n) -> n.endsWith(".png");
            File dir = new File("target/screenshots");
            int before = dir.exists() ? dir.list(png).length : 0;
            assertThrows(NoSuchElementException.class, a.none::click);
            assertEquals(dir.list(png).length, before + 1);
        } finally {
            chrome.quit();
        }
    }
}
