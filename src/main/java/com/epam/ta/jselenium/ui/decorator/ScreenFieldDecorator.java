/*
 * Turns annotated fields of screen objects into proxies that find their web elements only when
 * they are used. decorate accepts a field only if it is an Element, a UIObject or a List of
 * either, then asks the locator factory for a locator. From that it builds one of three results: a
 * single-element proxy, a UIObject whose own fields are decorated against its root element, or a
 * list proxy whose handler does the locating. Any methods named in ElementInitialization are then
 * invoked on the result. The factory starts its search either from the whole page or from one
 * search context, which is how nested UIObjects stay scoped. Returning null means the field is not
 * decorated.
 */
package com.epam.ta.jselenium.ui.decorator;

import com.epam.ta.jselenium.ui.Browser;
import com.epam.ta.jselenium.ui.ScreenFactory;
import com.epam.ta.jselenium.ui.UIObject;
import com.epam.ta.jselenium.ui.decorator.handler.ElementListHandler;
import com.epam.ta.jselenium.ui.decorator.handler.ScreenshotableElementHandler;
import com.epam.ta.jselenium.ui.decorator.handler.UIObjectListHandler;
import com.epam.ta.jselenium.ui.elements.Element;
import com.epam.ta.jselenium.ui.locator.ElementLocatorFactoryBuilder;
import com.epam.ta.jselenium.ui.locator.annotation.DefinedLocator;
import com.epam.ta.jselenium.ui.locator.annotation.DefinedLocators;
import com.epam.ta.jselenium.ui.locator.annotation.ElementInitialization;
import com.epam.ta.jselenium.ui.locator.annotation.ElementName;
import com.epam.ta.jselenium.ui.locator.annotation.InitMethod;
import com.epam.ta.jselenium.ui.locator.annotation.PredefinedLocator;
import com.epam.ta.jtestcore.configuration.Accessible;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.List;

import org.openqa.selenium.SearchContext;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.internal.Locatable;
import org.openqa.selenium.internal.WrapsElement;
import org.openqa.selenium.support.pagefactory.ElementLocator;
import org.openqa.selenium.support.pagefactory.ElementLocatorFactory;
import org.openqa.selenium.support.pagefactory.FieldDecorator;
import org.openqa.selenium.support.pagefactory.internal.LocatingElementHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ReflectionUtils;

public class ScreenFieldDecorator implements FieldDecorator {

    private static final Logger LOGGER = LoggerFactory.getLogger(ScreenFieldDecorator.class);

    /**
     * Builds locators from field annotations, and its search root decides where every lookup
     * starts.
     */
    protected ElementLocatorFactory factory;
    protected Browser browser;

    /**
     * Lookups start from the whole page through the browser's WebDriver.
     */
    public ScreenFieldDecorator(Browser browser) {
        this.factory = ElementLocatorFactoryBuilder.newLocatorFactory(browser.getWebDriver());
        this.browser = browser;
    }

    /**
     * Used for nested UIObjects, where searchContext is the parent's root element, so child
     * locators search only inside it.
     */
    public ScreenFieldDecorator(SearchContext searchContext, Browser browser) {
        this.factory = ElementLocatorFactoryBuilder.newLocatorFactory(searchContext);
        this.browser = browser;
    }

    /**
     * Decorate field
     *
     * @param loader field type loader
     * @param field  field
     * @return decorated field object
     */
    @Override
    public Object decorate(ClassLoader loader, Field field) {

        // Check field
        if (!Element.class.isAssignableFrom(field.getType()) &&
                !UIObject.class.isAssignableFrom(field.getType()) &&
                !isDecoratableList(field)) {
            // Fields of any other type are skipped, and so are lists whose element type is
            // unsupported or that lack a locator annotation.
            return null;
        }

        // Check annotations for UIObject
        if (UIObject.class.isAssignableFrom(field.getType()) && !hasLocatorAnnotation(field)) {
            // A UIObject field needs a PredefinedLocator, DefinedLocators or DefinedLocator
            // annotation, while Element fields skip this check and are left to the locator
            // factory.
            return null;
        }

        // Get Element Locator
        ElementLocator locator = factory.createLocator(field);

        // Check locator
        if (locator == null) {
            // A null locator means the factory had nothing to locate by, so the field is not
            // decorated.
            return null;
        }

        // Result object
        Object result;

        // Single element
        if (Element.class.isAssignableFrom(field.getType())) {
            result = proxyForElement(loader, locator, field);
        } else if (UIObject.class.isAssignableFrom(field.getType())) {
            result = decorateUIObject(loader, locator, field);
        } else if (List.class.isAssignableFrom(field.getType())) {

            // Get field generic
            Class clazz = getGenericParameterClass(field);

            // List of elements
            if (Element.class.isAssignableFrom(clazz)) {
                result = proxyForElementsList(loader, locator, clazz, getElementName(field));
            } else if (UIObject.class.isAssignableFrom(clazz)) {
                result = decorateUIObjectList(loader, locator, clazz, getElementName(field));
            } else {
                result = null;
            }
        } else {
            result = null;
        }

        // Initialize field
        initialize(result, field);

        return result;
    }

    /*
     * Get generic class from field
     */
    private Class<?> getGenericParameterClass(Field field) {
        // A raw List has no type argument, so null is returned; otherwise the first argument is
        // returned, e.g. List<Button> gives Button.
        if (!(field.getGenericType() instanceof ParameterizedType)) {
            return null;
        }
        Type genericType = field.getGenericType();
        return (Class<?>) ((ParameterizedType) genericType).getActualTypeArguments()[0];
    }

    /*
     * Check that field is list of allowed elements (Element or UIObject)
     */
    private boolean isDecoratableList(Field field) {
        if (!List.class.isAssignableFrom(field.getType())) {
            return false;
        }
        Class<?> listType = getListType(field);
        if (listType == null) {
            return false;
        }
        if (!Element.class.isAssignableFrom(listType) &&
                !UIObject.class.isAssignableFrom(listType)) {
            return false;
        }
        // List must have a locator annotation
        if (!hasLocatorAnnotation(field)) {
            return false;
        }
        return true;
    }

    /*
     * Check that field has any locator annotation
     */
    private boolean hasLocatorAnnotation(Field field) {
        // Check annotations
        return field.getAnnotation(PredefinedLocator.class) != null ||
                field.getAnnotation(DefinedLocators.class) != null ||
                field.getAnnotation(DefinedLocator.class) != null;
    }

    /*
     * Get field list type
     */
    private Class<?> getListType(Field field) {
        Type genericType = field.getGenericType();
        if (!(genericType instanceof ParameterizedType)) {
            return null;
        }
        return (Class<?>) ((ParameterizedType) genericType).getActualTypeArguments()[0];
    }

    /*
     * Create proxy for Element
     */
    protected Element proxyForElement(ClassLoader loader, ElementLocator locator, Field field) {
        // Lookup is deferred because LocatingElementHandler consults the locator when the proxy is
        // called, and ScreenshotableElementHandler wraps it together with the browser.
        InvocationHandler handler = new ScreenshotableElementHandler(new LocatingElementHandler(locator), browser);
        // The proxy implements WebElement, WrapsElement and Locatable, and the field's own Element
        // subclass is built around it; if construction fails, proxy is null and the field stays
        // undecorated.
        Element proxy = createElementInstance(field.getType(),
                (WebElement) Proxy.newProxyInstance(
                        loader, new Class[]{WebElement.class, WrapsElement.class, Locatable.class}, handler));
        if (proxy != null) {
            proxy.setName(getElementName(field));
        }
        return proxy;
    }

    /*
     * Create proxy for UIObject
     */
    protected UIObject decorateUIObject(ClassLoader loader, ElementLocator locator, Field field) {

        InvocationHandler handler = new ScreenshotableElementHandler(new LocatingElementHandler(locator), browser);
        WebElement element = (WebElement) Proxy.newProxyInstance(loader, new Class[]{
                WebElement.class, WrapsElement.class, Locatable.class}, handler);

        // The cast holds because decorate calls this only when the field type is a UIObject.
        Class<? extends UIObject> clazz = (Class<? extends UIObject>) field.getType();

        UIObject uiObject = null;
        try {
            // This requires a public constructor taking Browser; any failure here or during nested
            // initialization is logged and null is returned.
            uiObject = clazz.getConstructor(Browser.class).newInstance(browser);
            // Create sub-elements of UIObject
            ScreenFactory.initElements(new ScreenFieldDecorator(element, browser), uiObject);
            if (uiObject != null) {
                uiObject.setName(getElementName(field));
                uiObject.setRootElement(element);
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
            return null;
        }

        return uiObject;
    }

    /*
     * Create proxy for List<Element>
     */
    @SuppressWarnings("unchecked")
    protected <T extends Element> List<T> proxyForElementsList(
            ClassLoader loader, ElementLocator locator, Class<T> fieldType, String name) {
        // Every List method call on the result is routed to ElementListHandler, which receives the
        // element class, the locator and the name.
        InvocationHandler handler = new ElementListHandler<>(fieldType, locator, name);
        return (List<T>) Proxy.newProxyInstance(loader, new Class[]{List.class}, handler);
    }

    /*
     * Create proxy for List<UIObject>
     */
    @SuppressWarnings("unchecked")
    protected <T extends UIObject> List<T> decorateUIObjectList(
            ClassLoader loader, ElementLocator locator, Class<T> fieldType, String name) {
        // UIObjectListHandler rebuilds the list of UIObjects on every call, so the list always
        // reflects the current page.
        InvocationHandler handler = new UIObjectListHandler<>(fieldType, locator, browser, name);
        return (List<T>) Proxy.newProxyInstance(loader, new Class[]{List.class}, handler);
    }

    /*
     * Instantiate Element of the given class wrapping the given web element.
     * Returns null if instantiation fails.
     */
    private Element createElementInstance(Class<?> elementClass, WebElement webElement) {
        try {
            // Each Element subclass used in a field needs a public constructor taking a single
            // WebElement.
            return (Element)
                    elementClass.getConstructor(WebElement.class).newInstance(webElement);
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
            return null;
        }
    }

    /*
     * Call init methods defined in {@link ElementInitialization} annotation.
     */
    private void initialize(Object object, Field field) {
        ElementInitialization initMetaInfo = field.getAnnotation(ElementInitialization.class);
        if (initMetaInfo != null) {
            for (InitMethod initMethod : initMetaInfo.initMethods()) {
                // findMethod searches the class and its superclasses for a method that has one
                // String parameter per annotation parameter.
                Method method = ReflectionUtils
                        .findMethod(object.getClass(), initMethod.methodName(), asParameterTypes(initMethod.parameters()));
                Accessible.on(object).method(method).invoke((Object[]) initMethod.parameters());
            }
        }
    }

    /**
     * Builds one String.class per argument, e.g. two parameters give {String.class, String.class},
     * and none gives an empty array that matches a no-arg method.
     */
    private Class<String>[] asParameterTypes(String... args) {
        Class[] classes = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            classes[i] = String.class;
        }
        return classes;
    }

    /**
     * The ElementName annotation wins; otherwise the Java field name is used, e.g. an unannotated
     * field loginButton is named "loginButton".
     */
    private String getElementName(Field field) {
        if (field.getAnnotation(ElementName.class) != null) {
            return field.getAnnotation(ElementName.class).name();
        }
        return field.getName();
    }
}
