/*
 * Stand-in for the jtestcore library, which can't be had here: only what jselenium calls.
 */
package com.epam.ta.jtestcore.configuration;

import java.lang.reflect.Method;

import org.springframework.util.ReflectionUtils;

/**
 * Invokes a method on a target whatever its visibility: {@code Accessible.on(target).method(method).invoke(args)}.
 */
public class Accessible {

    private final Object target;
    private Method method;

    private Accessible(Object target) {
        this.target = target;
    }

    public static Accessible on(Object target) {
        return new Accessible(target);
    }

    public Accessible method(Method method) {
        this.method = method;
        return this;
    }

    public Object invoke(Object... args) {
        ReflectionUtils.makeAccessible(method);
        return ReflectionUtils.invokeMethod(method, target, args);
    }
}
