/*
 * Callback interface with a single no-argument method, onExit.
 */
package com.ld.sdk.account.ui.dialogs;

public interface ExitListener {
    void onExit();
}
