/*
 * Imports the database fixtures named by a test class's @Fixture annotation before that class's
 * first test method runs. onStart records, per thread, whether any class listed in the suite XML
 * carries @Fixture. On a class's first method, onTestStart lazily fetches the FixtureManager bean
 * from the Spring context, cleans the database once per JVM if the suite has fixtures, and imports
 * each listed fixture. Any failure goes to skipContext with the error message instead of
 * propagating.
 */
package com.epam.ta.jselenium.runner.listeners;

import com.epam.ta.jtestcore.common.AnnotationUtils;
import com.epam.ta.jtestcore.fixture.annotations.Fixture;
import com.epam.ta.jtestcore.fixture.service.FixtureManager;
import com.epam.ta.jtestcore.runner.ContextAwareTestListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.testng.ISuite;
import org.testng.ISuiteListener;
import org.testng.ITestNGMethod;
import org.testng.ITestResult;
import org.testng.xml.XmlClass;
import org.testng.xml.XmlTest;

/**
 * Deprecated listener which is responsible for other's test classes DB fixture imports.
 */
@Deprecated
public class FixturesTestListener extends ContextAwareTestListener implements ISuiteListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(FixturesTestListener.class);
    /**
     * Shared by all instances; it is filled once by initFixtureManager and never reset.
     */
    private static FixtureManager fixtureManager;
    /**
     * Static, so the database is cleaned at most once for the whole JVM, not once per suite.
     */
    private static boolean isDatabaseAlreadyCleaned = false;
    private static ThreadLocal<Boolean> isFixturesInSuite = new InheritableThreadLocal<Boolean>() {
        @Override
        protected Boolean initialValue() {
            return false;
        }
    };

    @Override
    public void onTestStart(ITestResult result) {
        super.onTestStart(result);
        //< import fixture only for first test method of appropriate test class
        ITestNGMethod currentMethod = result.getMethod();
        //< the test's methods come in the order they run
        ITestNGMethod firstMethod = null;
        for (ITestNGMethod method : result.getTestContext().getAllTestMethods()) {
            // Classes are compared by reference, and the first match in the context's method list
            // counts as that class's first method, so every later method of the same class returns
            // early at the next check.
            if (method.getTestClass() == currentMethod.getTestClass()) {
                firstMethod = method;
                break;
            }
        }
        if (!currentMethod.equals(firstMethod)) return;

        try {
            Class<?> realClass = result.getTestClass().getRealClass();
            if (AnnotationUtils.isAnnotationPresent(realClass, Fixture.class, true)) {
                //< start import fixture
                initFixtureManager(result);
                //< clean database before import fixture
                cleanDatabase();
                Fixture fixtureAnnotation = (Fixture) AnnotationUtils.getAnnotation(realClass, Fixture.class, true);
                String[] fixtureNames = fixtureAnnotation.names();
                boolean forceReinit = fixtureAnnotation.forceReinit();
                Object[] supportClasses = fixtureAnnotation.testDataClasses();
                // Each name is imported in turn with the same forceReinit flag and data classes;
                // an empty names array imports nothing, although the database was still cleaned
                // above.
                for (String fixtureName : fixtureNames) {
                    fixtureManager.importFixture(fixtureName, forceReinit, supportClasses);
                }
            }
        } catch (Exception e) {
            LOGGER.error("Skipping test with name '" + result.getTestName() + "'");
            skipContext(result.getTestContext(), "Unable to import fixture.\n" + e.getMessage(), false);
        }
    }

    /**
     * Nothing is undone at suite end: the cleaned flag and the fixture manager carry over to later
     * suites.
     */
    @Override
    public void onFinish(ISuite suite) {
    }

    @Override
    public synchronized void onStart(ISuite suite) {
        //< determine if there fixtures in current suite
        isFixturesInSuite.set(isThereFixturesInSuite(suite));
    }

    private synchronized void initFixtureManager(ITestResult testResult) {
        if (fixtureManager == null) {
            ApplicationContext ac = getApplicationContext(testResult);
            fixtureManager = ac.getBean("fixtureManager", FixtureManager.class);
        }
    }

    private boolean isThereFixturesInSuite(ISuite suite) {
        for (XmlTest xmlTest : suite.getXmlSuite().getTests()) {
            for (XmlClass xmlClass : xmlTest.getXmlClasses()) {
                // Returns true at the first listed class that has @Fixture; a suite with no tests
                // or no classes yields false.
                if (AnnotationUtils.isAnnotationPresent(xmlClass.getSupportClass(), Fixture.class, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    private synchronized void cleanDatabase() {
        // A suite without fixtures returns before the flag is set, so a later suite that has
        // fixtures can still do the single clean.
        if (!isDatabaseAlreadyCleaned) {
            //< don't clean DB for all test runs, which are not related to fixtures
            if (!isFixturesInSuite.get()) return;
            //< clean database for FIRST test run with fixtures
            fixtureManager.cleanDatabase();
            isDatabaseAlreadyCleaned = true;
        }
    }
}
