package com.epam.ta.jselenium.ui;

import com.epam.ta.jselenium.exception.IncorrectPageException;
import com.epam.ta.jselenium.ui.decorator.ScreenFieldDecorator;
import com.epam.ta.jselenium.ui.locator.annotation.DefinedLocatorFieldProcessor;

import java.net.MalformedURLException;
import java.net.URL;

import org.openqa.selenium.By;
import org.openqa.selenium.support.PageFactory;
import org.openqa.selenium.support.pagefactory.FieldDecorator;

/**
 * Creates screens and fills the fields of screens and UI objects.
 */
public class ScreenFactory {

    /**
     * Creates the screen, takes the browser to its {@link PageUrl} if it has one, checks its
     * {@link PageIdentificator} if it has one and fills its fields.
     *
     * @throws IncorrectPageException if none of the identificator's locators finds an element
     */
    public static <T extends Screen> T createScreen(Class<T> screenClass, Browser browser) {
        T screen;
        try {
            screen = screenClass.getConstructor(Browser.class).newInstance(browser);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Unable to create screen " + screenClass.getName(), e);
        }
        PageUrl pageUrl = screenClass.getAnnotation(PageUrl.class);
        if (pageUrl != null) {
            String url = pageUrl.relative() ? resolveUrl(browser.getCurrentUrl(), pageUrl.value()) : pageUrl.value();
            browser.navigate().to(url);
            screen.setScreenUrl(url);
        }
        PageIdentificator pageIdentificator = screenClass.getAnnotation(PageIdentificator.class);
        if (pageIdentificator != null && !isPageIdentified(pageIdentificator, browser)) {
            throw new IncorrectPageException("Screen " + screenClass.getSimpleName() + " is not opened at " + browser.getCurrentUrl());
        }
        initElements(new ScreenFieldDecorator(browser), screen);
        return screen;
    }

    /**
     * Fills the fields of the object and of its superclasses through the decorator.
     */
    public static void initElements(FieldDecorator decorator, Object page) {
        PageFactory.initElements(decorator, page);
    }

    private static String resolveUrl(String currentUrl, String relativeUrl) {
        try {
            return new URL(new URL(currentUrl), relativeUrl).toString();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Unable to resolve '" + relativeUrl + "' against '" + currentUrl + "'", e);
        }
    }

    private static boolean isPageIdentified(PageIdentificator pageIdentificator, Browser browser) {
        for (By by : DefinedLocatorFieldProcessor.buildBy(pageIdentificator.locators().value())) {
            if (browser.isElementPresent(by)) {
                return true;
            }
        }
        return false;
    }
}
