/*
 * Runtime-visible type annotation that gives a class a URL string; relative defaults to true when
 * it is not given.
 */
package com.epam.ta.jselenium.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PageUrl {

    String value();

    boolean relative() default true;
}
