/*
 * Checked exception with the fixed message "No internet connection" and no state.
 */
package com.lf.api.exceptions;

public class NoInternetException extends Exception {
    public NoInternetException() {
        super("No internet connection");
    }
}
