/*
 * Checked exception with the fixed message "Server is down" and no state.
 */
package com.lf.api.exceptions;

public class ServerDownException extends Exception {
    public ServerDownException() {
        super("Server is down");
    }
}
