/*
 * Builds the handler chain for a single-element proxy. LocatingElementHandler finds the element
 * through the locator, ScreenshotableElementHandler wraps it with the browser, and
 * HighlightElementHandler is the outermost layer, so it receives calls first.
 */
package com.epam.ta.jselenium.ui.decorator.handler;

import com.epam.ta.jselenium.ui.Browser;

import java.lang.reflect.InvocationHandler;

import org.openqa.selenium.support.pagefactory.ElementLocator;
import org.openqa.selenium.support.pagefactory.internal.LocatingElementHandler;

public class ElementHandlerFactory {

    public static InvocationHandler createElementHandler(ElementLocator locator, Browser browser) {
        return
                new HighlightElementHandler(
                        new ScreenshotableElementHandler(
                                new LocatingElementHandler(locator),
                                browser
                        )
                );
    }
}
