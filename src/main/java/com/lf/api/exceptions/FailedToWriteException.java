/*
 * Checked exception built either from a message or from a numeric GATT status code.
 */
package com.lf.api.exceptions;

public class FailedToWriteException extends Exception {
    public FailedToWriteException(String message) {
        super(message);
    }

    public FailedToWriteException(int status) {
        super("GATT status " + status);
    }
}
