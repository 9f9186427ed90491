/*
 * Stand-in for the jtestcore library, which can't be had here: only what jselenium calls.
 */
package com.epam.ta.jtestcore.exception;

public class ObligatoryParameterNotSetException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ObligatoryParameterNotSetException(String message) {
        super(message);
    }
}
