/*
 * Checked exception whose only content is the message its thrower passes in.
 */
package com.lf.api.exceptions;

public class UnAuthorizedException extends Exception {
    public UnAuthorizedException(String message) {
        super(message);
    }
}
