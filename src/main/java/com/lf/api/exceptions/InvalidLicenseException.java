/*
 * Checked exception that holds only the message its thrower supplies.
 */
package com.lf.api.exceptions;

public class InvalidLicenseException extends Exception {
    public InvalidLicenseException(String message) {
        super(message);
    }
}
