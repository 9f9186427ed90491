package com.epam.ta.jselenium.ui.decorator.handler;

import com.epam.ta.jselenium.ui.Browser;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Asks the browser for an on-error screenshot when a call of the element fails, then rethrows.
 */
public class ScreenshotableElementHandler extends InvocationHandlerDecorator {

    private Browser browser;

    public ScreenshotableElementHandler(InvocationHandler handler, Browser browser) {
        super(handler);
        this.browser = browser;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return super.invoke(proxy, method, args);
        } catch (Throwable e) {
            browser.makeScreenshotOnErrorOnly();
            throw e;
        }
    }
}
