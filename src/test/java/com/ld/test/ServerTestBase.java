/*
 * Base for Robolectric tests that talk to a local AccountServer: one server starts before a
 * class's first test and stops after its last, so accounts and tokens made by one test remain for
 * the next. Its base URL goes into the ld.sdk.server system property before any test runs. Replies
 * come from other threads, and callbacks posted to the main looper only run when the test thread
 * idles it, hence waitFor and settle.
 */
package com.ld.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ld.sdk.LoginActivity;
import com.ld.sdk.common.util.ResourceUtil;

import com.ld.stub.server.AccountServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** Runs a test class against the account server stand-in on 127.0.0.1 (setting ld.sdk.server). */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static AccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AccountServer();
        System.setProperty("ld.sdk.server", server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (server replies come from other threads). */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds; each round idles the main looper so
        // callbacks posted to it run on the test thread.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached", done.getAsBoolean());
    }

    /** Lets pending replies arrive and the main looper run for a while. */
    protected static void settle() throws InterruptedException {
        // A fixed 15 rounds, about 300 ms, with no condition: used before asserting that something
        // did not happen.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the login page the game just started and submits an account, as a player would. */
    protected static LoginActivity submitLogin(Activity game, String user, String password) {
        // getNextStartedActivity removes and returns the intent the game started most recently;
        // setup takes the page through create, start and resume so its views exist before they are
        // filled.
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        View v = page.getWindow().getDecorView();
        ((EditText) ResourceUtil.findViewByName(page, "ld_login_account", v)).setText(user);
        ((EditText) ResourceUtil.findViewByName(page, "ld_login_password", v)).setText(password);
        ResourceUtil.findViewByName(page, "ld_login_submit", v).performClick();
        return page;
    }
}
