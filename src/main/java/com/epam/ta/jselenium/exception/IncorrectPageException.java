/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.epam.ta.jselenium.exception;

public class IncorrectPageException extends RuntimeException {

	private static final long serialVersionUID = 5151067005837713194L;

	public IncorrectPageException(String message) {
		super(message);
	}

}
