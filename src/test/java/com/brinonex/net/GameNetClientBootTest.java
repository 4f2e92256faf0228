/*
 * Tests the game network client against a gateway server on loopback. Listeners on the dispatch
 * singleton log each online, offline or push event as one string into a shared list, and the tests
 * then wait for the strings they expect and assert on the list. One test covers a refused first
 * connect, the scheduled retry on the main looper, a delivered push, and a stop that reports
 * nothing. The other covers a token mismatch and a dropped connection, both reported as offline.
 */
package com.brinonex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brinonex.net.service.DispatchGameMessageService;
import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.PushMsgEvent;
import com.ld.stub.gateway.GatewayServer;
import com.ld.test.ServerTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameNetClientBootTest extends ServerTestBase {
    /**
     * Listeners add to this list while the waitFor conditions read it; a copy-on-write list avoids
     * concurrent-modification errors when reads and writes overlap.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private GatewayServer gateway;
    private GameNetClientBoot boot;

    @Before
    public void listen() {
        // The listeners are set again before each test on the shared dispatch singleton. Writing
        // each push as one string lets a single comparison check its type, link, title and
        // content.
        DispatchGameMessageService.getInstance().setPushMsgEventListener(e -> {
            PushMsgEvent.Msgbody b = e.getMsgbody();
            events.add("push " + b.getType() + " " + b.getLinkurl() + " " + b.getTitle() + " " + b.getContent());
        });
        DispatchGameMessageService.getInstance().setOnlineEventListener(new OnlineEventListener() {
            public void onlineEvent(OnlineEvent e) { events.add("online"); }
            public void offlineEvent(OnlineEvent e) { events.add("offline"); }
        });
    }

    @After
    public void close() {
        // Each reference is checked for null because a test can fail before it creates the client
        // or the gateway.
        if (boot != null) boot.stop();
        if (gateway != null) gateway.stop();
    }

    private void connect(int port, String token) {
        NetGatewayInfo info = new NetGatewayInfo();
        info.ip = "127.0.0.1";
        info.port = port;
        info.token = token;
        boot = new GameNetClientBoot();
        boot.init(info);
    }

    @Test
    public void retriesRefusedConnectThenConfirmsPushesAndStops() throws Exception {
        int port;
        // Binding to port 0 asks the OS for a free loopback port. Closing the socket at once
        // leaves that port unused, so the first connect is refused.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        connect(port, "tok");
        // The refused connect schedules a retry 30 s later.
        waitFor(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        // The gateway starts on the same port with the token the client sent, so the retry can
        // succeed.
        gateway = new GatewayServer("tok").start(port);
        // Robolectric's main looper runs only when it is told to. Moving its clock forward 30 s
        // runs the queued retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(gateway.awaitClient(5000));
        waitFor(() -> events.contains("online"));

        gateway.push(1, "http://127.0.0.1/news", "Title", "Body");
        // Two entries means "online" followed by the push; the push is then checked at index 1.
        waitFor(() -> events.size() == 2);
        assertEquals("push 1 http://127.0.0.1/news Title Body", events.get(1));

        boot.stop();
        waitFor(() -> !gateway.connected());
        // Leaves time for any late event, so the size check below also rules out an offline event
        // that arrives after the disconnect.
        settle();
        assertEquals(2, events.size()); // stopping is no offline event
    }

    @Test
    public void wrongTokenAndDroppedConnectionAreOffline() throws Exception {
        gateway = new GatewayServer("tok").start(0);
        // The gateway expects "tok" and the client sends "other", so the only event is "offline"
        // and "online" never appears.
        connect(gateway.getPort(), "other");
        waitFor(() -> events.contains("offline"));
        assertEquals(List.of("offline"), events);

        // Clearing the list makes the next assertion cover only the second connection.
        events.clear();
        connect(gateway.getPort(), "tok");
        waitFor(() -> events.contains("online"));
        // The server side cuts an accepted connection, which must turn "online" into "offline".
        gateway.drop();
        waitFor(() -> events.contains("offline"));
        assertEquals(List.of("online", "offline"), events);
    }
}
