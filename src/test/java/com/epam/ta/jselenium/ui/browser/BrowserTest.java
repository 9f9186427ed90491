/*
 * Exercises Browser with one Chrome and one HtmlUnit instance that live for the whole class. It
 * checks navigation, scripts, element lookup, JS typing, alerts and screenshots. The class acts as
 * its own ScreenshotConfigurationProvider, and both of its answers come from the shots field, so
 * the screenshot test can switch capture on and off between calls.
 */
package com.epam.ta.jselenium.ui.browser;

import com.epam.ta.jselenium.Pages;
import com.epam.ta.jselenium.configuration.ScreenshotConfigurationProvider;
import com.epam.ta.jselenium.ui.*;
import com.epam.ta.jselenium.ui.elements.Input;
import com.epam.ta.jselenium.ui.locator.annotation.DefinedLocator;

import java.io.File;

import org.openqa.selenium.By;
import org.openqa.selenium.support.How;
import org.testng.annotations.*;

import static org.testng.Assert.*;

public class BrowserTest implements ScreenshotConfigurationProvider {
    private static final String PAGE = Pages.url("/browser/page.html");
    private Browser chrome, htmlUnit;
    /**
     * Boolean rather than boolean, so the provider can also answer null.
     */
    private Boolean shots;

    public Boolean isScreenshotsEnabled() {
        return shots;
    }

    public Boolean isScreenshotOnErrorEnabled() {
        return shots;
    }

    public static class PageScreen extends Screen {
        @DefinedLocator(how = How.ID, using = "i")
        public Input input;

        public PageScreen(Browser browser) {
            super(browser);
        }
    }

    @BeforeClass
    public void open() {
        chrome = Pages.chrome();
        htmlUnit = Pages.htmlUnit();
        // Chrome loads the page once, here; the HtmlUnit tests reload it themselves.
        chrome.get(PAGE);
    }

    @AfterClass(alwaysRun = true)
    public void quit() {
        chrome.quit();
        htmlUnit.quit();
    }

    @Test
    public void navigatesRunsScriptsAndFindsElements() {
        htmlUnit.get(PAGE);
        assertEquals(htmlUnit.getTitle(), "p");
        // JavaScript numbers come back as Long, so 6 * 7 is compared with 42L.
        assertEquals(htmlUnit.executeScript("return 6 * 7;"), 42L);
        assertTrue(htmlUnit.isElementPresent(By.id("i")));
        assertFalse(htmlUnit.isElementPresent(By.id("none")));
    }

    @Test
    public void jsTypingSetsValueAndFiresPageHandlers() {
        htmlUnit.get(PAGE);
        PageScreen screen = ScreenFactory.createScreen(PageScreen.class, htmlUnit);
        screen.input.typeValue("abc", Input.TypeMethod.JS, htmlUnit);
        assertEquals(screen.input.getAttribute("value"), "abc");
        // The page's input and change handlers append to the title, which proves that JS typing
        // fired both.
        assertEquals(htmlUnit.getTitle(), "p input=abc change=abc");
    }

    @Test
    public void alertTextIsReturnedAndAlertClosed() {
        chrome.findElement(By.id("b")).click();
        assertEquals(chrome.getAlertTextAndClose(), "hi");
        // With no alert left open, the second call returns null.
        assertNull(chrome.getAlertTextAndClose());
    }

    @Test
    public void screenshotOnlyWhenProviderEnablesIt() throws Exception {
        chrome.setScreenshotConfigurationProvider(this);
        // Only true should produce a file; false and null both count as disabled.
        for (Boolean on : new Boolean[] {true, false, null}) {
            shots = on;
            // The nanoTime suffix keeps earlier runs' screenshots from matching this name.
            String name = "bt" + System.nanoTime();
            chrome.makeScreenshot(name);
            File[] files = new File("target/screenshots").listFiles((d, n) -> n.startsWith(name + "_"));
            assertEquals(files.length, Boolean.TRUE.equals(on) ? 1 : 0);
            for (File png : files) {
                // Bytes 1 to 3 of a PNG file's signature spell "PNG".
                assertEquals(new String(java.nio.file.Files.readAllBytes(png.toPath()), 1, 3), "PNG");
            }
        }
    }
}
