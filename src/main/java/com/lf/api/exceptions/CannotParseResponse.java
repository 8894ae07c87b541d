/*
 * Checked exception with the fixed message "Cannot parse the server response" and no state.
 */
package com.lf.api.exceptions;

public class CannotParseResponse extends Exception {
    public CannotParseResponse() {
        super("Cannot parse the server response");
    }
}
