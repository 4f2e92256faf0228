/*
 * Base class for the stack pages. Its constructor takes the activity but keeps nothing from it.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;

/** Base of the SDK's pages that show over the game activity in their own dialog. */
public class StackPage {
    public StackPage(Activity activity) {
    }
}
