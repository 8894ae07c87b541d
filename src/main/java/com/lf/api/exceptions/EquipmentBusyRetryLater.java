/*
 * Checked exception with the fixed message "Equipment busy, retry later" and no state.
 */
package com.lf.api.exceptions;

public class EquipmentBusyRetryLater extends Exception {
    public EquipmentBusyRetryLater() {
        super("Equipment busy, retry later");
    }
}
