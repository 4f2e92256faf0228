/*
 * Tests the long connection that a login opens to a gateway server. After a login through the SDK
 * page, the gateway accepts the client. A push from it shows a dialog whose content opens the push
 * link, and a dropped connection logs the player out, shows a tip dialog and removes the float
 * ball. A second test checks how a type-2 push link is opened, with and without a package name.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinonex.net.service.event.PushMsgEvent;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ui.dialogs.PushMsgDialog;
import com.ld.sdk.account.ui.dialogs.TipDialog;
import com.ld.sdk.common.util.ResourceUtil;
import com.ld.stub.gateway.GatewayServer;
import com.ld.test.ServerTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class LongConnectionTest extends ServerTestBase {
    private GatewayServer gateway;

    @After
    public void stopGateway() {
        // Stops the gateway after each test so its port and connection do not outlast the test.
        if (gateway != null) gateway.stop();
    }

    @Test
    public void pushShowsDialogAndDropRunsOfflinePath() throws Exception {
        gateway = new GatewayServer("gate-token").start(0);
        // The base server is pointed at this gateway's port and token, so after login the client
        // connects here, as awaitClient confirms.
        server.setGateway(gateway.getPort(), "gate-token");
        server.addUser("pushuser", "secret1");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        LdInfo info = new LdInfo();
        info.gameId = "1001";
        info.appSecret = "demo-app-secret";
        LdSdkManger.getInstance().init(game, info, (code, desc) -> { });
        waitFor(() -> AccountApiImpl.getInstance().isInit());
        List<Integer> codes = new ArrayList<>();
        LdSdkManger.getInstance().showLoginView(game, (code, uid, ts, sign, desc) -> codes.add(code));
        submitLogin(game, "pushuser", "secret1");
        waitFor(() -> codes.contains(0));
        assertTrue(gateway.awaitClient(5000));
        assertTrue(ballShown(game));

        gateway.push(1, "http://127.0.0.1/event", "News", "Tap to read");
        // The push arrives asynchronously, so the wait checks both that a dialog exists and that
        // its title matches.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog(), "push_msg_title").equals("News"));
        Dialog push = ShadowDialog.getLatestDialog();
        assertEquals("Tap to read", text(push, "push_msg_content"));
        assertEquals("接收通知", ShadowToast.getTextOfLatestToast());
        // For a type-1 push, tapping the content opens the link with ACTION_VIEW.
        ResourceUtil.findViewByName(game, "push_msg_content", push.getWindow().getDecorView()).performClick();
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/event", opened.getDataString());
        ResourceUtil.findViewByName(game, "push_msg_close", push.getWindow().getDecorView()).performClick();
        assertFalse(push.isShowing());

        gateway.drop();
        // Dropping the connection ends the login, which the wait detects.
        waitFor(() -> !AccountApiImpl.getInstance().isLogin());
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ballShown(game));
    }

    @Test
    public void pushLinkOpensPerType() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.other";
        app.activityInfo.name = "com.example.other.Main";
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.other"), app);
        for (String link : new String[] {"com.example.other", ""}) {
            // For type 2, the link is read as a package name: a known package starts its launcher
            // activity, and an empty link starts nothing.
            new PushMsgDialog(game).show(new PushMsgEvent(new PushMsgEvent.Msgbody(2, link, "App", "Open")));
            Dialog d = ShadowDialog.getLatestDialog();
            ResourceUtil.findViewByName(game, "push_msg_content", d.getWindow().getDecorView()).performClick();
            Intent opened = shadowOf(game).getNextStartedActivity();
            // The expected result depends on the link: an empty link expects no started activity,
            // and a package name expects its launcher class.
            assertEquals(link.isEmpty() ? null : "com.example.other.Main", opened == null ? null : opened.getComponent().getClassName());
        }
    }

    private static String text(Dialog d, String id) {
        View v = ResourceUtil.findViewByName(d.getContext(), id, d.getWindow().getDecorView());
        // A missing view, or one that is not a TextView, gives "", so the wait conditions can call
        // equals without a null check.
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    private static boolean ballShown(Activity game) {
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            // Any ImageView that is a direct child of the activity's decor view counts as the
            // float ball.
            if (decor.getChildAt(i) instanceof ImageView) return true;
        }
        return false;
    }
}
