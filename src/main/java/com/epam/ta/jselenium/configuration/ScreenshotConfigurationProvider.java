/*
 * Declares two boxed Boolean switches for screenshots, so either answer may be null.
 */
package com.epam.ta.jselenium.configuration;

public interface ScreenshotConfigurationProvider {
	Boolean isScreenshotsEnabled();

	Boolean isScreenshotOnErrorEnabled();
}
