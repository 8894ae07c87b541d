/*
 * Checked exception with the fixed message "No USB equipment attached" and no state.
 */
package com.lf.api.exceptions;

public class DeviceNotAttachedException extends Exception {
    public DeviceNotAttachedException() {
        super("No USB equipment attached");
    }
}
