/*
 * Checked exception with the fixed message "Unsupported equipment" and no state.
 */
package com.lf.api.exceptions;

public class UnsupportedEquipmentException extends Exception {
    public UnsupportedEquipmentException() {
        super("Unsupported equipment");
    }
}
