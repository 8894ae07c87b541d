/*
 * Checked exception with the fixed message "Equipment does not support login" and no state.
 */
package com.lf.api.exceptions;

public class EquipmentLoginNotSupported extends Exception {
    public EquipmentLoginNotSupported() {
        super("Equipment does not support login");
    }
}
