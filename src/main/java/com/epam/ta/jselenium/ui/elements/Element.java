/*
 * Wraps a WebElement together with a name for logs and passes every WebElement method on to it
 * unchanged. On top of that it can scroll the element into view and wait until the element can be
 * found. Subclasses reach the wrapped element through the protected field; ElementListHandler
 * creates instances with the one-argument constructor and names them afterwards with setName.
 */
package com.epam.ta.jselenium.ui.elements;

import com.google.common.base.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.Keys;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.Point;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.internal.Locatable;
import org.openqa.selenium.internal.WrapsElement;
import org.openqa.selenium.support.ui.FluentWait;

/**
 * Base of every page element: a named {@link WebElement} which passes its calls to the element it
 * wraps.
 */
public class Element implements WebElement, WrapsElement {

    protected WebElement webElement;
    /**
     * Stays null when the one-argument constructor is used until setName is called, and
     * getIdentifyingText then returns null.
     */
    protected String name;

    public Element(WebElement webElement) {
        this.webElement = webElement;
    }

    public Element(WebElement webElement, String name) {
        this.webElement = webElement;
        this.name = name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public WebElement getWebElement() {
        return webElement;
    }

    /**
     * @return the name which identifies the element in logs
     */
    public String getIdentifyingText() {
        return name;
    }

    /**
     * Scrolls the page until the element is in view.
     */
    public void scrollIntoView() {
        ((Locatable) webElement).getCoordinates().inViewPort();
    }

    /**
     * Waits until the element can be found.
     *
     * @param seconds how long to wait
     * @throws org.openqa.selenium.TimeoutException if the element is not found in time
     */
    public void waitForPresence(int seconds) {
        // NoSuchElementException is ignored while polling, so a lookup that fails keeps being
        // retried until the timeout instead of ending the wait.
        new FluentWait<WebElement>(webElement)
                .withTimeout(seconds, TimeUnit.SECONDS)
                .ignoring(NoSuchElementException.class)
                .until(new Function<WebElement, Boolean>() {
                    @Override
                    public Boolean apply(WebElement element) {
                        // Any call locates the element.
                        return element.getTagName() != null;
                    }
                });
    }

    /**
     * Keys is a CharSequence, so this overload hands a single key to the varargs sendKeys of the
     * wrapped element.
     */
    public void sendKeys(Keys keysToSend) {
        webElement.sendKeys(keysToSend);
    }

    @Override
    public void click() {
        webElement.click();
    }

    @Override
    public void submit() {
        webElement.submit();
    }

    @Override
    public void sendKeys(CharSequence... keysToSend) {
        webElement.sendKeys(keysToSend);
    }

    @Override
    public void clear() {
        webElement.clear();
    }

    @Override
    public String getTagName() {
        return webElement.getTagName();
    }

    @Override
    public String getAttribute(String name) {
        return webElement.getAttribute(name);
    }

    @Override
    public boolean isSelected() {
        return webElement.isSelected();
    }

    @Override
    public boolean isEnabled() {
        return webElement.isEnabled();
    }

    @Override
    public String getText() {
        return webElement.getText();
    }

    @Override
    public List<WebElement> findElements(By by) {
        return webElement.findElements(by);
    }

    @Override
    public WebElement findElement(By by) {
        return webElement.findElement(by);
    }

    @Override
    public boolean isDisplayed() {
        return webElement.isDisplayed();
    }

    @Override
    public Point getLocation() {
        return webElement.getLocation();
    }

    @Override
    public Dimension getSize() {
        return webElement.getSize();
    }

    @Override
    public String getCssValue(String propertyName) {
        return webElement.getCssValue(propertyName);
    }

    /**
     * Selenium code that unwraps WrapsElement, such as script argument handling, reaches the real
     * element through this method.
     */
    @Override
    public WebElement getWrappedElement() {
        return webElement;
    }
}
