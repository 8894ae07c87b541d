/*
 * Checked exception with the fixed message "Bluetooth is not enabled" and no state.
 */
package com.lf.api.exceptions;

public class EquipmentBluetoothNotEnabledException extends Exception {
    public EquipmentBluetoothNotEnabledException() {
        super("Bluetooth is not enabled");
    }
}
