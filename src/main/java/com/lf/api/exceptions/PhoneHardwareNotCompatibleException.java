/*
 * Checked exception with a fixed hardware-incompatibility message by default, or a caller-supplied
 * message in its place.
 */
package com.lf.api.exceptions;

public class PhoneHardwareNotCompatibleException extends Exception {
    public PhoneHardwareNotCompatibleException() {
        super("Phone hardware not compatible");
    }

    public PhoneHardwareNotCompatibleException(String message) {
        super(message);
    }
}
