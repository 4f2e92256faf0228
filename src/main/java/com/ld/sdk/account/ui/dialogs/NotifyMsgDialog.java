/*
 * Joins every message's title and content into the text of one alert and shows it at once.
 */
package com.ld.sdk.account.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.ld.sdk.account.entry.info.AccountMsgInfo;

import java.util.List;

/** The notices not yet shown, in one dialog; closing it reports true so the login chain goes on. */
public class NotifyMsgDialog {
    public NotifyMsgDialog(Activity activity, List<AccountMsgInfo> msgList, DialogResultListener resultListener) {
        StringBuilder text = new StringBuilder();
        for (AccountMsgInfo msg : msgList) {
            // The separator goes only between messages, so two messages give "t1\nc1\n\nt2\nc2".
            // An empty list gives an empty body.
            text.append(text.length() == 0 ? "" : "\n\n").append(msg.title).append('\n').append(msg.content);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("公告").setMessage(text)
                .setPositiveButton("我知道了", null).create();
        // Any way of closing it (the button, the back key or a tap outside) reports true, exactly
        // once per dialog.
        dialog.setOnDismissListener(d -> resultListener.onDialogResult(true));
        dialog.show();
    }
}
