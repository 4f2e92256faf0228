/*
 * Maps the tapped tab title to the matching message list of AccountMsgView and shows it with its
 * tab index, then posts message 3 to the shared handler. Titles are compared with equals against
 * titles[0] to titles[2]; an unmatched title changes no data but still posts the message.
 */
package com.ld.sdk.account.ui.accountview;

import android.os.Handler;

import com.ld.sdk.account.ui.accountview.weight.RBOnClickListener;

class AccountMsgTitleListener implements RBOnClickListener {
  final AccountMsgView owner;
  final Handler handler;

  @Override
  public void listener(String title) {
    if (title.equals(owner.titles[0])) {
      owner.setData(owner.systemMsgData, 0);
    } else if (title.equals(owner.titles[1])) {
      owner.setData(owner.myMsgData, 1);
    } else if (title.equals(owner.titles[2])) {
      owner.setData(owner.activityMsgData, 2);
    }
    handler.sendEmptyMessage(3);
  }

  AccountMsgTitleListener(AccountMsgView owner, Handler handler) {
    this.owner = owner;

    this.handler = handler;
  }
}
