/*
 * Backs a proxied List of UIObjects that is rebuilt from the page on every method call. invoke
 * finds all matching elements and creates one UIObject per element, decorated by a decorator
 * scoped to that element. It names and roots each one, then runs the requested List method on the
 * fresh list. Nothing is cached.
 */
package com.epam.ta.jselenium.ui.decorator.handler;

import com.epam.ta.jselenium.ui.Browser;
import com.epam.ta.jselenium.ui.ScreenFactory;
import com.epam.ta.jselenium.ui.UIObject;
import com.epam.ta.jselenium.ui.decorator.ScreenFieldDecorator;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.pagefactory.ElementLocator;

public class UIObjectListHandler<T extends UIObject>
        implements InvocationHandler {

    private final Class<T> uiObjectClass;
    private final ElementLocator locator;
    private final Browser browser;
    private final String name;

    public UIObjectListHandler(Class<T> uiObjectClass, ElementLocator locator, Browser browser, String name) {
        this.uiObjectClass = uiObjectClass;
        this.locator = locator;
        this.browser = browser;
        this.name = name;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object proxy, Method method, Object[] objects)
        throws Throwable {
        // Locating happens on every call, so even size() triggers a search; no matches give an
        // empty list.
        List<WebElement> elements = locator.findElements();
        List<T> uiObjects = new ArrayList<T>();
        int index = 0;
        for (WebElement element : elements) {
            T uiObject = uiObjectClass.getConstructor(Browser.class).newInstance(browser);
            ScreenFactory.initElements(new ScreenFieldDecorator(element, browser), uiObject);
            // Indexes start at zero, e.g. name "rows" yields "rows[0]" and then "rows[1]".
            uiObject.setName(String.format("%s[%d]", name, index++));
            uiObject.setRootElement(element);
            uiObjects.add(uiObject);
        }
        try {
            return method.invoke(uiObjects, objects);
        } catch (InvocationTargetException e) {
            // Unwrapping rethrows the List method's own exception, such as
            // IndexOutOfBoundsException from get, instead of the reflection wrapper.
            throw e.getCause();
        }
    }
}
