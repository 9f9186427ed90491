package com.epam.ta.jselenium.ui.decorator.handler;

import com.epam.ta.jselenium.ui.elements.Element;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.pagefactory.ElementLocator;

/**
 * Backs a List<Element> proxy. Each list method call runs findElements again and wraps the found
 * elements anew, so results reflect the page at call time.
 */
public class ElementListHandler<T extends Element> implements InvocationHandler {

    private final Class<T> elementClass;
    private final ElementLocator locator;
    private final String name;

    public ElementListHandler(Class<T> elementClass, ElementLocator locator, String name) {
        this.elementClass = elementClass;
        this.locator = locator;
        this.name = name;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] objects) throws Throwable {
        List<T> elements = new ArrayList<T>();
        int index = 0;
        for (WebElement webElement : locator.findElements()) {
            // Element classes need a public constructor taking a single WebElement.
            T element = elementClass.getConstructor(WebElement.class).newInstance(webElement);
            element.setName(String.format("%s[%d]", name, index++));
            elements.add(element);
        }
        try {
            return method.invoke(elements, objects);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
