/*
 * An unchecked exception that callers need not declare; its three constructors pass a message, a
 * cause, or both straight to RuntimeException.
 */
package com.epam.ta.jselenium.exception;

/**
 * Exception connected with loading profile for the FirefoxDriver
 *
 */
public class FirefoxProfileNotFoundException extends RuntimeException {

	private static final long serialVersionUID = -1792587327370938998L;

	public FirefoxProfileNotFoundException(String message) {
		super(message);
	}

	public FirefoxProfileNotFoundException(Throwable cause) {
		super(cause);
	}

	public FirefoxProfileNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

}
