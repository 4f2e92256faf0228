/*
 * Click handler for PushMsgDialog that passes the push message's type, turned into a string, and
 * its link URL to DataUtil.handlePushClick with the dialog's context; it does not close the
 * dialog.
 */
package com.ld.sdk.account.ui.dialogs;

import android.view.View;

import com.brinonex.net.service.event.PushMsgEvent;
import com.ld.sdk.common.util.DataUtil;

class PushMsgClickListener implements View.OnClickListener{

    final PushMsgDialog owner;

    final  PushMsgEvent event;
    PushMsgClickListener(PushMsgDialog owner, PushMsgEvent event){
        this.owner = owner;
        this.event = event;
    }
    @Override
    public void onClick(View v) {
        String type = event.getMsgbody().getType()+"";
        DataUtil.handlePushClick(owner.context,type,event.getMsgbody().getLinkurl());
    }
}
