/*
 * Handles the notice step of the post-login chain: it sets notifyChecked, drops notices whose id
 * is already in the "dialogMsgSet" preference, records the rest and shows them in a
 * NotifyMsgDialog. When nothing is left to show, it calls runPostLoginChecks directly so that the
 * VIP step runs. When a dialog opens, it does not call runPostLoginChecks.
 */
package com.ld.sdk;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.account.ui.dialogs.NotifyMsgDialog;
import com.ld.sdk.common.tools.pref.UserPreference;
import com.ld.sdk.common.util.DataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class NotifyMsgHandler implements MsgListener
{
  final SdkApiImpl sdkApi;

  @Override
  public void callback(List<AccountMsgInfo> msgList)
  {
    // Set first, so the runPostLoginChecks calls below move past the notice step instead of
    // requesting notices again.
    sdkApi.notifyChecked = true;
    
    if (msgList != null && msgList.size() > 0)
    {
      List<AccountMsgInfo> nmsgList = new ArrayList<AccountMsgInfo>();
      
      Set<String> hasShowNotice = UserPreference.getUserPreference().getPrefStringSet(sdkApi.activity, "dialogMsgSet");
      
      for (AccountMsgInfo msgInfo : msgList)
      {
        // A null stored set keeps every notice; e.g. ids 1 and 2 with stored {1} keep only 2.
        if (hasShowNotice == null || !hasShowNotice.contains(msgInfo.id))
        {
          nmsgList.add(msgInfo);
        }
      }
      
      if (nmsgList.size() > 0)
      {
        DataUtil.markShown(sdkApi.activity, nmsgList, "dialogMsgSet");
        
        new NotifyMsgDialog(sdkApi.activity, nmsgList, sdkApi.dialogCallback);
      }
      else
      {
        // Every notice was shown before: no dialog to wait on, so the chain continues.
        sdkApi.runPostLoginChecks();
      }
    }
    else
    {
      sdkApi.runPostLoginChecks();
    }
  }

  NotifyMsgHandler(final SdkApiImpl sdkApi)
  {
    super();
    this.sdkApi = sdkApi;
  }
}
