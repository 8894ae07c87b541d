/*
 * Checked exception with the fixed message "Equipment is offline" and no state.
 */
package com.lf.api.exceptions;

public class EquipmentOfflineException extends Exception {
    public EquipmentOfflineException() {
        super("Equipment is offline");
    }
}
