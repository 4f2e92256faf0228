/*
 * Shows one pushed message in a PushMsgDialog built on the owner's current activity.
 * PushMsgHandler posts it to the main handler after checking that the activity exists, is not
 * finishing and that the message has a body.
 */
package com.ld.sdk;

import com.brinonex.net.service.event.PushMsgEvent;
import com.ld.sdk.account.ui.dialogs.PushMsgDialog;

class PushMsgDisplayTask implements Runnable {

    final PushMsgHandler parent;
    final PushMsgEvent event;

    @Override
    public void run() {
        new PushMsgDialog(parent.owner.activity).show(event);
    }

    PushMsgDisplayTask(PushMsgHandler parent, PushMsgEvent event) {
        this.parent = parent;
        this.event = event;
    }
}
