/*
 * Hands the loaded message list to AccountMsgView's distinguishData, then selects the first tab,
 * in that order, so the selection follows the new data.
 */
package com.ld.sdk.account.ui.accountview;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.listener.MsgListener;

import java.util.List;

class AccountMsgCallback implements MsgListener {
  final AccountMsgView owner;

  AccountMsgCallback(AccountMsgView owner) {
    this.owner = owner;
  }

  @Override
  public void callback(List<AccountMsgInfo> data) {
    owner.distinguishData(data);
    owner.radioGroup.setSelect(0);
  }
}
