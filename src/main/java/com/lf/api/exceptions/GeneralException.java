/*
 * Checked exception whose whole content is the caller-supplied message string.
 */
package com.lf.api.exceptions;

public class GeneralException extends Exception {
    public GeneralException(String message) {
        super(message);
    }
}
