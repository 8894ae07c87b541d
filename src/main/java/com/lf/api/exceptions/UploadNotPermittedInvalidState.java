/*
 * Checked exception with a fixed message about the equipment's state refusing uploads.
 */
package com.lf.api.exceptions;

public class UploadNotPermittedInvalidState extends Exception {
    public UploadNotPermittedInvalidState() {
        super("Upload not permitted in the equipment's current state");
    }
}
