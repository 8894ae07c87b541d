/*
 * Checked exception carrying only the message passed in by its thrower.
 */
package com.lf.api.exceptions;

public class NoUserIsLoggedIn extends Exception {
    public NoUserIsLoggedIn(String message) {
        super(message);
    }
}
