/*
 * Declares an empty dialog fragment that adds nothing to ParentDialogFragment.
 */
package com.weltevia.android.dialogs;

import com.weltevia.android.base.ParentDialogFragment;

public class SaleTagDialog extends ParentDialogFragment {}
