/*
 * Told the title of the tab MyRadioGroup has just selected.
 */
package com.ld.sdk.account.ui.accountview.weight;

public interface RBOnClickListener {
    void listener(String title);
}
