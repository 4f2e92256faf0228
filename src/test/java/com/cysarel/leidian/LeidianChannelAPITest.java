package com.cysarel.leidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.stub.server.AccountServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeidianChannelAPITest {
    static AccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AccountServer();
        System.setProperty("ld.sdk.server", server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void initReachesHostAndSdkIsInitialised() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> codes = new ArrayList<>();
        new LeidianChannelAPI().init(game, false, (code, data) -> codes.add(code));
        assertEquals(List.of(0), codes);
        waitFor(() -> AccountApiImpl.getInstance().isInit());
        assertEquals("1001", AccountApiImpl.getInstance().getGameId());
    }
}
