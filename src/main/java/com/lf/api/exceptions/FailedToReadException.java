/*
 * Checked exception that carries only the message given by its thrower.
 */
package com.lf.api.exceptions;

public class FailedToReadException extends Exception {
    public FailedToReadException(String message) {
        super(message);
    }
}
