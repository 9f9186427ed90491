package com.epam.ta.jselenium.ui.decorator.handler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Base of the handlers which wrap another handler. Every call is passed to the wrapped one.
 */
public abstract class InvocationHandlerDecorator implements InvocationHandler {

    protected InvocationHandler handler;

    public InvocationHandlerDecorator(InvocationHandler handler) {
        this.handler = handler;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return handler.invoke(proxy, method, args);
    }
}
