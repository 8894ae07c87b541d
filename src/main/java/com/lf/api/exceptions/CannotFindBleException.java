/*
 * Checked exception whose only content is the message its thrower passes in.
 */
package com.lf.api.exceptions;

public class CannotFindBleException extends Exception {
    public CannotFindBleException(String message) {
        super(message);
    }
}
