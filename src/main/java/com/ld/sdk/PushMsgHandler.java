/*
 * Receives pushed messages from the keep-alive service. When the event has a body and the owner's
 * activity exists and is not finishing, it posts a PushMsgDisplayTask to the main thread.
 */
package com.ld.sdk;

import com.brinonex.net.service.event.PushMsgEvent;
import com.brinonex.net.service.event.PushMsgEventListener;
import com.ld.sdk.common.util.LdToastUitl;

class PushMsgHandler implements PushMsgEventListener {

    final SdkApiImpl owner;

    @Override
    public void pushmsgEvent(PushMsgEvent pushMsgEvent) {
        if (pushMsgEvent != null && owner.activity != null &&
                !owner.activity.isFinishing() && pushMsgEvent.getMsgbody() != null) {
            AccountManager.getInstance().getMainHandler().post(new PushMsgDisplayTask(this, pushMsgEvent));
        }
        // This toast runs for every event, including events filtered out above, and it uses
        // AccountManager's activity rather than the owner's.
        LdToastUitl.ToastMessage(AccountManager.getInstance().getActivity(), "接收通知");
    }

    PushMsgHandler(SdkApiImpl owner) {
        this.owner = owner;
    }
}
