/*
 * Checked exception holding nothing but the message passed to its constructor.
 */
package com.lf.api.exceptions;

public class InvalidFormat extends Exception {
    public InvalidFormat(String message) {
        super(message);
    }
}
