/*
 * Checked exception with a fixed message about missing LFopen2 compatible equipment.
 */
package com.lf.api.exceptions;

public class NotConnectedToLfopen2CompatibleEquipment extends Exception {
    public NotConnectedToLfopen2CompatibleEquipment() {
        super("Not connected to LFopen2 compatible equipment");
    }
}
