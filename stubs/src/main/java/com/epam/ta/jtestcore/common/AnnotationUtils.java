/*
 * Stand-in for the jtestcore library, which can't be had here: only what jselenium calls.
 */
package com.epam.ta.jtestcore.common;

import java.lang.annotation.Annotation;

public class AnnotationUtils {

    /**
     * @param deep true also searches superclasses and interfaces, false only the class itself
     */
    public static Annotation getAnnotation(Class<?> clazz, Class<? extends Annotation> annotationType, boolean deep) {
        return deep ? org.springframework.core.annotation.AnnotationUtils.findAnnotation(clazz, annotationType)
                : clazz.getAnnotation(annotationType);
    }

    public static boolean isAnnotationPresent(Class<?> clazz, Class<? extends Annotation> annotationType, boolean deep) {
        return getAnnotation(clazz, annotationType, deep) != null;
    }
}
