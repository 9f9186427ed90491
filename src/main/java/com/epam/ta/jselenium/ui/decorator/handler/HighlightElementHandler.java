/*
 * A handler layer that passes every call to the wrapped handler through
 * InvocationHandlerDecorator, leaving the arguments and the result unchanged.
 */
package com.epam.ta.jselenium.ui.decorator.handler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class HighlightElementHandler extends InvocationHandlerDecorator {

    public HighlightElementHandler(InvocationHandler handler) {
        super(handler);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return super.invoke(proxy, method, args);
    }
}
