/*
 * Stand-in for the jtestcore library, which can't be had here: only what jselenium calls.
 */
package com.epam.ta.jtestcore.runner;

import java.lang.reflect.Field;

import org.springframework.context.ApplicationContext;
import org.springframework.util.ReflectionUtils;
import org.testng.IInvokedMethod;
import org.testng.IInvokedMethodListener;
import org.testng.ITestContext;
import org.testng.ITestResult;
import org.testng.SkipException;
import org.testng.TestListenerAdapter;

/**
 * A test listener that knows the Spring context of the running test and can skip a test context.
 */
public class ContextAwareTestListener extends TestListenerAdapter implements IInvokedMethodListener {

    private static final String SKIP_REASON = ContextAwareTestListener.class.getName() + ".skipReason";
    private static final String SKIP_CONFIGURATIONS = ContextAwareTestListener.class.getName() + ".skipConfigurations";

    /**
     * The application context kept by the test instance, as a Spring TestNG test keeps it.
     */
    protected ApplicationContext getApplicationContext(ITestResult testResult) {
        Object instance = testResult.getInstance();
        Field field = ReflectionUtils.findField(instance.getClass(), "applicationContext", ApplicationContext.class);
        if (field == null) {
            throw new IllegalStateException(instance.getClass().getName() + " keeps no application context");
        }
        ReflectionUtils.makeAccessible(field);
        return (ApplicationContext) ReflectionUtils.getField(field, instance);
    }

    /**
     * Skips the context's test methods from the current one on, and its configuration methods too
     * when skipConfigurations is true.
     */
    protected void skipContext(ITestContext context, String reason, boolean skipConfigurations) {
        context.setAttribute(SKIP_REASON, reason);
        context.setAttribute(SKIP_CONFIGURATIONS, skipConfigurations);
    }

    @Override
    public void beforeInvocation(IInvokedMethod method, ITestResult testResult) {
        ITestContext context = testResult.getTestContext();
        Object reason = context.getAttribute(SKIP_REASON);
        if (reason != null && (method.isTestMethod() || Boolean.TRUE.equals(context.getAttribute(SKIP_CONFIGURATIONS)))) {
            throw new SkipException(reason.toString());
        }
    }

    @Override
    public void afterInvocation(IInvokedMethod method, ITestResult testResult) {
    }
}
