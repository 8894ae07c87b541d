/*
 * Checked exception with the fixed message "Invalid protocol command" and no state.
 */
package com.lf.api.exceptions;

public class InvalidProtocolException extends Exception {
    public InvalidProtocolException() {
        super("Invalid protocol command");
    }
}
