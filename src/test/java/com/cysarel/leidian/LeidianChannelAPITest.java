package com.cysarel.leidian;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.test.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class LeidianChannelAPITest extends ServerTestBase {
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
