/*
 * Checked exception holding nothing but the message passed to its constructor.
 */
package com.lf.api.exceptions;

public class UnabletoConnectToEquipment extends Exception {
    public UnabletoConnectToEquipment(String message) {
        super(message);
    }
}
