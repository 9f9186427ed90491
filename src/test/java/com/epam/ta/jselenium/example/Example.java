/*
 * Runs a small browser scenario end to end on HtmlUnit. It sets HtmlUnit as the default driver
 * factory, opens the bundled form page and binds FormScreen fields to the page's ids. It then
 * types a name, picks a colour and clicks add, and prints each row of the entries table that the
 * page fills in.
 */
package com.epam.ta.jselenium.example;

import com.epam.ta.jselenium.runner.config.webdriver.factory.HtmlUnitDriverFactory;
import com.epam.ta.jselenium.ui.Browser;
import com.epam.ta.jselenium.ui.Screen;
import com.epam.ta.jselenium.ui.ScreenFactory;
import com.epam.ta.jselenium.ui.elements.Button;
import com.epam.ta.jselenium.ui.elements.Input;
import com.epam.ta.jselenium.ui.elements.Select;
import com.epam.ta.jselenium.ui.elements.SimpleTable;
import com.epam.ta.jselenium.ui.locator.annotation.DefinedLocator;

import org.openqa.selenium.support.How;

/**
 * Fills the form of a local page and prints the table which the page's script fills from it.
 */
public class Example {

    public static class FormScreen extends Screen {
        @DefinedLocator(how = How.ID, using = "name")
        public Input name;

        @DefinedLocator(how = How.ID, using = "color")
        public Select color;

        @DefinedLocator(how = How.ID, using = "add")
        public Button add;

        public FormScreen(Browser browser) {
            super(browser);
        }
    }

    public static void main(String[] args) {
        // The default factory is set before the Browser is constructed.
        Browser.setDefaultWebDriverFactory(new HtmlUnitDriverFactory());
        Browser browser = new Browser();
        try {
            browser.get(Example.class.getResource("/example/form.html").toString());
            FormScreen screen = ScreenFactory.createScreen(FormScreen.class, browser);
            // The arguments are joined with spaces, so {"Typed", "text"} becomes "Typed text";
            // with no arguments it types "Hello".
            screen.name.typeValue(args.length > 0 ? String.join(" ", args) : "Hello");
            screen.color.selectOptionByName("Green");
            screen.add.click();
            SimpleTable table = new SimpleTable(browser, "//table[@id='entries']");
            // Rows are numbered from 1, and the loop runs to getRowsCount inclusive.
            for (int row = 1; row <= table.getRowsCount(); row++) {
                System.out.println(table.getCellText("Name", row) + " | " + table.getCellText("Color", row));
            }
        } finally {
            // The driver is quit in finally, so it is closed even when a step throws.
            browser.quit();
        }
    }
}
