package com.epam.ta.jselenium.exception;

/**
 * Thrown if any factory for specific driver 
 * (e.g. {@link com.epam.ta.jselenium.runner.config.webdriver.factory.PhantomJsDriverFactory}) not initialised properly
 *
 */
public class UnsupportedDriverTypeException extends RuntimeException {

	private static final long serialVersionUID = -4103368802633163008L;

	public UnsupportedDriverTypeException(String message) {
		super(message);
	}
	
}
