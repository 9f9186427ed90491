/*
 * Drives each element wrapper class against a single HtmlUnit page, which is reloaded and re-bound
 * before every test so no state carries over. The page's script keeps a log string L of clicked
 * element ids and input events. log() reads and clears it, so each assertion on the log covers
 * only the actions since the previous call.
 */
package com.epam.ta.jselenium.ui.elements;

import static java.util.Arrays.asList;
import static org.testng.Assert.*;

import com.epam.ta.jselenium.Pages;
import com.epam.ta.jselenium.ui.Browser;
import com.epam.ta.jselenium.ui.Screen;
import com.epam.ta.jselenium.ui.ScreenFactory;
import com.epam.ta.jselenium.ui.elements.special.*;
import com.epam.ta.jselenium.ui.locator.annotation.DefinedLocator;
import com.epam.ta.jselenium.ui.uiitem.UiItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import org.openqa.selenium.Keys;
import org.testng.annotations.*;

public class ElementsTest {

    /**
     * Each locator is an XPath id() expression naming one element on the page.
     */
    public static class S extends Screen {
        @DefinedLocator(using = "id('in')")
        public Input in;
        @DefinedLocator(using = "id('ca')")
        public CalendarInput ca;
        @DefinedLocator(using = "id('cb')")
        public CheckBox cb;
        @DefinedLocator(using = "id('rb')")
        public RadioButton rb;
        @DefinedLocator(using = "id('bt')")
        public Button bt;
        @DefinedLocator(using = "id('ln')")
        public Link ln;
        @DefinedLocator(using = "id('lb')")
        public Label lb;
        @DefinedLocator(using = "id('se')")
        public Select se;
        @DefinedLocator(using = "id('co')")
        public ComboBox<It> co;
        @DefinedLocator(using = "id('bg')")
        public ButtonsGroup bg;
        @DefinedLocator(using = "id('lg')")
        public LinksGroup lg;
        @DefinedLocator(using = "id('ri')")
        public RadioButtonGroupWithInnerInput ri;
        @DefinedLocator(using = "id('rp')")
        public RadioButtonGroupWithPrecedingInput rp;

        public S(Browser browser) {
            super(browser);
        }
    }

    /**
     * A UiItem identified only by its label. asUiItem returns the item itself, so the combo box
     * and radio groups can match on that label directly.
     */
    static class It implements UiItem {
        final String label;

        It(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public UiItem asUiItem(String descriptionFieldName) {
            return this;
        }
    }

    private Browser b;
    private S s;

    @BeforeClass
    public void open() {
        b = Pages.htmlUnit();
    }

    @BeforeMethod
    public void load() {
        b.get(Pages.url("/elements/page.html"));
        s = ScreenFactory.createScreen(S.class, b);
    }

    @AfterClass(alwaysRun = true)
    public void quit() {
        b.quit();
    }

    /** Ids of the clicked elements and the input's events since the last call. */
    private String log() {
        // Reading and resetting L in one script means consecutive calls never report the same
        // entry twice.
        return (String) b.executeScript("var l=L;L='';return l");
    }

    @Test
    public void inputs() {
        s.in.typeValue("ab");
        // typeValue appends to what is already there: "ab" then "c" gives "abc".
        s.in.typeValue("c");
        assertEquals(s.in.getAttribute("value"), "abc");
        s.in.clearAndTypeValue("x");
        assertEquals(s.in.getAttribute("value"), "x");
        s.in.clearInput();
        s.in.typeCommaSeparatedValue(asList("a", "b", "c"));
        assertEquals(s.in.getAttribute("value"), "a,b,c");
        s.in.clearInput();
        assertEquals(s.in.getAttribute("value"), "");
        // This call discards the events logged so far, so the next check sees only the JS
        // clear-and-type.
        log();
        s.in.clearAndTypeValue("js", Input.TypeMethod.JS, b);
        assertEquals(s.in.getAttribute("value"), "js");
        // The JS clear-and-type leaves two input and change pairs in the log.
        assertEquals(log(), "i c i c ");

        // Calendar months count from zero, so month 2 is printed as 03.
        Date d = new GregorianCalendar(2020, 2, 5).getTime();
        s.ca.typeDate(d);
        assertEquals(s.ca.getDate(), "2020-03-05");
        SimpleDateFormat f = new SimpleDateFormat("dd.MM.yy");
        s.ca.typeDate(d, f);
        assertEquals(s.ca.getDate(), "05.03.20");
        // Both dates use the given format and are joined by the separator: "05.03.20" + " - " +
        // "06.03.20".
        s.ca.typeDateRange(d, new GregorianCalendar(2020, 2, 6).getTime(), f, " - ");
        assertEquals(s.ca.getDate(), "05.03.20 - 06.03.20");
    }

    @Test
    public void clicks() {
        assertFalse(s.cb.isChecked());
        // setChecked returns true only when it changed the state; asking for the current state
        // again returns false.
        assertTrue(s.cb.setChecked(true));
        assertFalse(s.cb.setChecked(true));
        assertTrue(s.cb.isChecked());
        assertTrue(s.cb.setChecked(false));
        assertFalse(s.cb.setChecked(false));
        assertFalse(s.cb.isChecked());
        s.cb.toggleState();
        assertTrue(s.cb.isChecked());
        assertFalse(s.rb.isChecked());
        s.rb.activate();
        assertTrue(s.rb.isChecked());
        s.bt.click();
        s.ln.click();
        // The checkbox is logged three times: set on, set off, toggled. The radio button, button
        // and link follow once each.
        assertEquals(log(), "cb cb cb rb bt ln ");
        // A Label refuses key input and submit with UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> s.lb.sendKeys("x"));
        assertThrows(UnsupportedOperationException.class, () -> s.lb.sendKeys(Keys.ENTER));
        assertThrows(UnsupportedOperationException.class, () -> s.lb.submit());
    }

    @Test
    public void selects() {
        assertEquals(s.se.getOptionsCount(), 3);
        assertEquals(s.se.getAllOptionsText(), asList("a", "b", "c"));
        // Option indexes count from zero, so index 1 is "b".
        assertEquals(s.se.getOptionTextByIndex(1), "b");
        s.se.selectOptionByIndex(2);
        s.se.selectOptionByName("a");
        // Selecting "a" after index 2 keeps "c" selected too, and the selected texts come back in
        // page order.
        assertEquals(s.se.getSelectedOptionsText(), asList("a", "c"));
        assertEquals(s.se.getFirstSelectedOptionText(), "a");

        assertEquals(s.co.getAllItems(), asList("one", "two"));
        // getAllItems reports the visible texts "one" and "two". Here the label "2" leaves the
        // page's V at "2", while selectTextOption with "one" picks the option whose value is "1".
        s.co.selectItem(new It("2"));
        assertEquals(b.executeScript("return V"), "2");
        s.co.selectTextOption(new It("one"));
        assertEquals(b.executeScript("return V"), "1");
    }

    @Test
    public void table() {
        // Columns and rows count from 1, and numeric cell arguments are column first, then row:
        // (1, 2) is "r2".
        SimpleTable t = new SimpleTable(b, "//table[@id='t']");
        assertEquals(t.getColumnNames(), asList("Id", "Name"));
        assertEquals(t.getColumnsCount(), 2);
        assertEquals(t.getColumnNumberByName("Name"), 2);
        assertEquals(t.getColumnNameByNumber(2), "Name");
        assertEquals(t.getCell(2, 1).getAttribute("id"), "x");
        assertEquals(t.getCell("Name", 2).getAttribute("id"), "y");
        assertEquals(t.getCellText(1, 2), "r2");
        assertEquals(t.getCellText("Name", 1), "x");
        t.clickAtCell(2, 2);
        t.clickAtCell("Name", 1);
        assertEquals(log(), "y x ");
        // Row 2 is the row whose column-1 text is "r2".
        assertEquals(t.getRowNumberByName("r2"), 2);
        assertEquals(t.getRowsCount(), 2);
        assertFalse(t.isEmpty());
        // Column names must match exactly, so "name" is rejected where "Name" works.
        assertThrows(IllegalArgumentException.class, () -> t.getColumnNumberByName("name"));
        assertThrows(IllegalArgumentException.class, () -> t.getCellText("No", 1));
        assertThrows(IllegalArgumentException.class, () -> t.getRowNumberByName("r3"));
        assertThrows(IllegalArgumentException.class, () -> t.getColumnNameByNumber(3));
        // Table e has a header column A but no data rows, so it counts as empty.
        SimpleTable e = new SimpleTable(b, "//table[@id='e']");
        assertEquals(e.getRowsCount(), 0);
        assertEquals(e.getColumnNameByNumber(1), "A");
        assertTrue(e.isEmpty());
    }

    @Test
    public void groups() {
        s.bg.selectItem("Save");
        s.bg.selectItem("Cancel");
        s.lg.selectItem("B");
        s.lg.selectItemByHref("#a");
        s.ri.selectItem("Two");
        s.ri.selectItem(new It("One"));
        s.ri.selectItemByInputId("i2");
        s.rp.selectItem("B");
        s.rp.selectItem("A");
        // Each entry maps a call to the id it clicks: Save b1, Cancel b2, link B a2, href "#a" a1,
        // Two i2, One i1, input i2 i2, B p2, A p1.
        assertEquals(log(), "b1 b2 a2 a1 i2 i1 i2 p2 p1 ");
    }
}
