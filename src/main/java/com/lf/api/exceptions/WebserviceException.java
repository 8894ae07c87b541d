/*
 * Checked exception with a generic web service message unless the thrower supplies one.
 */
package com.lf.api.exceptions;

public class WebserviceException extends Exception {
    public WebserviceException() {
        super("Web service error");
    }

    public WebserviceException(String message) {
        super(message);
    }
}
