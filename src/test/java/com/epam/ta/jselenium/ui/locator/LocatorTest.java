/*
 * Checks how the locator annotations resolve Screen fields on a small page: several
 * DefinedLocators ordered by priority, names looked up in an XML locator map, cached lookups and a
 * field with no annotation. Every test gets its own HtmlUnit browser and freshly bound Page, so
 * the DOM edits in the cache test cannot reach the others.
 */
package com.epam.ta.jselenium.ui.locator;

import static org.testng.Assert.*;

import com.epam.ta.jselenium.Pages;
import com.epam.ta.jselenium.ui.Browser;
import com.epam.ta.jselenium.ui.Screen;
import com.epam.ta.jselenium.ui.ScreenFactory;
import com.epam.ta.jselenium.ui.elements.Element;
import com.epam.ta.jselenium.ui.locator.annotation.CachedLocator;
import com.epam.ta.jselenium.ui.locator.annotation.DefinedLocator;
import com.epam.ta.jselenium.ui.locator.annotation.DefinedLocators;
import com.epam.ta.jselenium.ui.locator.annotation.PredefinedLocator;
import com.epam.ta.jselenium.ui.locator.factory.impl.XmlDefinedLocatorFactory;
import com.epam.ta.jtestcore.exception.ItemNotFoundException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.support.How;
import org.testng.annotations.AfterMethod;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

public class LocatorTest {

    public static class Page extends Screen {
        /**
         * //nav matches nothing on the page, so the lookup falls through to id "a", which gives
         * "A".
         */
        @DefinedLocators({@DefinedLocator(using = "//nav"), @DefinedLocator(priority = 2, how = How.ID, using = "a")})
        public Element fallback;
        /**
         * Both locators match. Priority 2 (#b) is used before priority 3, so the lower number wins
         * and the text is "B".
         */
        @DefinedLocators({@DefinedLocator(priority = 3, how = How.ID, using = "a"), @DefinedLocator(priority = 2, how = How.CSS, using = "#b")})
        public Element lower;
        @DefinedLocators({@DefinedLocator(using = "//nav"), @DefinedLocator(how = How.ID, using = "x")})
        public Element missing;
        /**
         * //nav finds nothing, so the list comes from //p and holds its two elements.
         */
        @DefinedLocators({@DefinedLocator(using = "//nav"), @DefinedLocator(priority = 2, using = "//p")})
        public List<Element> items;
        @DefinedLocator(using = "//nav")
        public List<Element> none;
        @PredefinedLocator(source = "locator/map.xml", name = "b")
        public Element mapped;
        @CachedLocator
        @DefinedLocator(how = How.ID, using = "c")
        public Element cached;
        @DefinedLocator(how = How.ID, using = "c")
        public Element fresh;
        @CachedLocator
        @DefinedLocator(using = "//i")
        public List<Element> cachedItems;
        /**
         * With no locator annotation, the factory leaves this field null.
         */
        public Element plain;

        public Page(Browser browser) {
            super(browser);
        }
    }

    public static class Unknown extends Screen {
        @PredefinedLocator(source = "locator/map.xml", name = "nope")
        public Element element;

        public Unknown(Browser browser) {
            super(browser);
        }
    }

    private Browser browser;
    private Page page;

    @BeforeMethod
    public void open() {
        browser = Pages.htmlUnit();
        browser.get(Pages.url("/locator/page.html"));
        page = ScreenFactory.createScreen(Page.class, browser);
    }

    @AfterMethod(alwaysRun = true)
    public void quit() {
        browser.quit();
    }

    @Test
    public void definedLocatorsAreTriedInPriorityOrder() {
        assertEquals(page.fallback.getText(), "A");
        assertEquals(page.lower.getText(), "B");
        assertEquals(page.items.size(), 2);
        assertTrue(page.none.isEmpty());
        try {
            page.missing.getText();
            fail();
        } catch (NoSuchElementException e) {
            // When every locator fails, the message names all of them: the //nav XPath and the id
            // x.
            assertTrue(e.getMessage().contains("//nav") && e.getMessage().contains(": x"), e.getMessage());
        }
    }

    @Test
    public void predefinedLocatorComesFromTheMap() {
        assertEquals(page.mapped.getText(), "B");
        try {
            // An unknown map name fails while the screen is being built, not on first use of the
            // field.
            ScreenFactory.createScreen(Unknown.class, browser);
            fail();
        } catch (ItemNotFoundException expected) {
        }
    }

    @Test
    public void mapGivesEveryTypeInPriorityOrder() {
        XmlDefinedLocatorFactory factory = new XmlDefinedLocatorFactory();
        // Map entry "all" yields one locator per type, in the listed priority order.
        assertEquals(new ArrayList<By>(factory.createLocator("locator/map.xml", "all")), Arrays.asList(By.name("n"),
                By.linkText("l"), By.partialLinkText("p"), By.tagName("t"), By.className("c")));
        try {
            factory.createLocator("locator/none.xml", "b");
            fail();
        } catch (ItemNotFoundException expected) {
        }
    }

    @Test
    public void cachedLocatorKeepsWhatItFoundFirst() {
        assertEquals(page.cached.getText(), "old");
        assertEquals(page.fresh.getText(), "old");
        assertEquals(page.cachedItems.size(), 1);
        // Replaces element c with a new div whose text is "new" and appends a second i element.
        browser.executeScript("var o = document.getElementById('c'), n = document.createElement('div');"
                + "n.id = 'c'; n.innerHTML = 'new'; o.parentNode.replaceChild(n, o);"
                + "document.body.appendChild(document.createElement('i'));");
        // The uncached field searches again and finds the new element.
        assertEquals(page.fresh.getText(), "new");
        // The cached list keeps its first result of one element, although the page now has two.
        assertEquals(page.cachedItems.size(), 1);
        try {
            // The cached element is the one that was removed, so using it throws
            // StaleElementReferenceException.
            page.cached.getText();
            fail();
        } catch (StaleElementReferenceException expected) {
        }
    }

    @Test
    public void elementWithoutLocatorStaysNull() {
        assertNull(page.plain);
    }
}
