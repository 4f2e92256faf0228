/*
 * Single callback run when something closes.
 */
package com.ld.sdk.account.ui.dialogs;

public interface CloseListener {
    void onClose();
}
