/*
 * Drives the channel plug-in end to end under Robolectric. It starts a local account server with
 * one user, points the SDK at it through a system property, then calls init and login on a bare
 * activity. Callbacks and activity starts are posted to the main looper, so each step is followed
 * by settle(), which lets background threads run and then drains the looper. The login page the
 * SDK starts is built from the recorded intent, filled in and submitted. Every visible text on
 * that page, and on any dialog left showing, is printed by the recursive printTexts walk.
 */
package com.ld.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cysarel.leidian.LeidianChannelAPI;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.common.util.ResourceUtil;
import com.ld.stub.server.AccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part: a game activity that creates the channel plug-in, calls init, then login, and
 * prints each result the plug-in reports and what the SDK put on screen. It runs against the
 * account server stand-in on 127.0.0.1; the player's typing on the login page is done here.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {
    @Test
    public void run() throws Exception {
        AccountServer server = new AccountServer();
        // start() returns the address placed under ld.sdk.server. It is set before the plug-in is
        // created or initialised, so the property is already there when init runs.
        System.setProperty("ld.sdk.server", server.start());
        server.addUser("player1", "secret1");

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        LeidianChannelAPI channel = new LeidianChannelAPI();
        // The callback only prints the code; data is not used for init.
        channel.init(game, false, (code, data) -> System.out.println("init -> host code " + code));
        settle();

        channel.login(game, (code, data) -> System.out.println("login -> host code " + code + " " + data), null);
        settle();
        // getNextStartedActivity returns null when login started no activity, and the next line
        // would then throw.
        Intent started = shadowOf(game).getNextStartedActivity();
        System.out.println("SDK started: " + started.getComponent().getClassName());
        // Robolectric does not launch the recorded intent by itself. The activity is built here
        // with that intent, so its extras, such as pageId, reach onCreate.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        View page = login.getWindow().getDecorView();
        print("login page", page);
        ((EditText) ResourceUtil.findViewByName(login, "ld_login_account", page)).setText("player1");
        ((EditText) ResourceUtil.findViewByName(login, "ld_login_password", page)).setText("secret1");
        // performClick runs the submit listener synchronously. The server reply and the dialog it
        // leads to arrive only during the settle that follows.
        ResourceUtil.findViewByName(login, "ld_login_submit", page).performClick();
        settle();
        // Only the most recent dialog is checked, and it is printed only while it is still
        // showing.
        Dialog shown = ShadowDialog.getLatestDialog();
        if (shown != null && shown.isShowing()) {
            print("dialog after login", shown.getWindow().getDecorView());
        }
        server.stop();
    }

    /**
     * 25 rounds of 40 ms give network threads about one second in total. Each idle runs whatever
     * they posted to the main looper in the meantime.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void print(String title, View root) {
        System.out.println("== " + title + " ==");
        printTexts(root);
    }

    private static void printTexts(View v) {
        // A view that is invisible or gone is skipped together with everything under it.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // A TextView with text prints that text. An empty one prints its hint in parentheses,
            // or nothing when there is no hint. EditText is a TextView, so input fields show up
            // too.
            CharSequence text = t.length() > 0 ? t.getText() : t.getHint() == null ? "" : "(" + t.getHint() + ")";
            System.out.println("  [" + v.getClass().getSimpleName() + "] " + text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
