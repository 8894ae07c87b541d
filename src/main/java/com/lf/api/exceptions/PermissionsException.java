/*
 * Checked exception that carries only the message given by its thrower.
 */
package com.lf.api.exceptions;

public class PermissionsException extends Exception {
    public PermissionsException(String message) {
        super(message);
    }
}
