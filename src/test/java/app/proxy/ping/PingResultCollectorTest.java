/*
 * Tests the ping round that PingResultCollector runs after the app fetches the proxy list from a
 * local backend. The first test waits for the posted list of country groups and checks that it is
 * sorted by delay and grouped by country, then compares it with what was stored in preferences and
 * uploaded. The second test feeds the collector an empty list through a failed list request. It
 * checks that the round still finishes and posts an empty list, and that the stored list is left
 * unchanged.
 */
package app.proxy.ping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.proxy.ProxyListCallback;
import app.proxy2.PrefUtil;

import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.beans.CountryProxy;
import com.lorvezo.khp.beans.resp.ProxyInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * A ping round over the list the app fetches from the backend stand-in, and an empty round that
 * keeps the stored list.
 */
@RunWith(RobolectricTestRunner.class)
public class PingResultCollectorTest {

    static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        // Port 0 takes any free port; the property points the app's API requests at it.
        backend = BackendServer.start(0);
        System.setProperty("khp.api.url", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Receives the posted lists, on the main thread or on the posting thread. */
    public static class Lists {
        public final List<List<CountryProxy>> got = new CopyOnWriteArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMain(List<CountryProxy> list) {
            got.add(list);
        }
    }

    /**
     * Delivers on the posting thread itself; the empty-round test uses this because it sleeps
     * without advancing the main looper, so a MAIN delivery from another thread would not run.
     */
    public static class PostingLists {
        public final List<List<CountryProxy>> got = new CopyOnWriteArrayList<>();

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onPosting(List<CountryProxy> list) {
            got.add(list);
        }
    }

    /**
     * Held so tearDown can unregister whichever subscriber the test used.
     */
    Object subscriber;

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(subscriber);
        // The collector is a singleton, so the listener is cleared to keep a test's latch from
        // being counted by a later round.
        PingResultCollector.getInstance().setPingFinishListener(null);
    }

    @Test
    public void appListRoundIsGroupedStoredUploadedAndPosted() throws Exception {
        // Counted down by the collector's finish listener when the round ends.
        CountDownLatch told = new CountDownLatch(1);
        PingResultCollector.getInstance().setPingFinishListener(told::countDown);
        Lists lists = new Lists();
        EventBus.getDefault().register(subscriber = lists);
        // MyApplication's timer fetches kaho/vpslist at start; its reply arrives on the main looper.
        for (int i = 0; i < 1000 && lists.got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // One post only, and by then the finish listener has fired.
        assertEquals(1, lists.got.size());
        assertEquals(0, told.getCount());

        List<CountryProxy> groups = lists.got.get(0);
        List<String> names = new ArrayList<>();
        int servers = 0;
        for (int i = 0; i < groups.size(); i++) {
            CountryProxy group = groups.get(i);
            names.add(group.getCountryName());
            // A group's delay equals its first server's delay, and groups come in rising order of
            // delay.
            assertEquals(group.getProxyList().get(0).getDelay(), group.getDelay());
            if (i > 0) assertTrue(groups.get(i - 1).getDelay() <= group.getDelay());
            for (ProxyInfo proxy : group.getProxyList()) {
                assertEquals(group.getCountryName(), proxy.getKahoCountryShortName());
                servers++;
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("US", "GB", "DE", "JP", "SG")), new HashSet<>(names));
        // Five countries but six servers, so one country has two servers.
        assertEquals(6, servers);
        assertEquals(6, MyApplication.instance.proxyList.size());

        List<String> stored = new ArrayList<>();
        for (CountryProxy group : PrefUtil.getCountryProxies(MyApplication.instance)) stored.add(group.getCountryName());
        // Stored groups match the posted groups in content and in order.
        assertEquals(names, stored);

        // The upload goes out on an io thread.
        String upload = "";
        // Polls up to about 5 s of real time for an upload that contains the last server address.
        for (int i = 0; i < 500 && !upload.contains("127.0.0.7"); i++) {
            Thread.sleep(10);
            List<String> uploads = backend.recorded("kaho/updateping");
            if (!uploads.isEmpty()) upload = uploads.get(uploads.size() - 1);
        }
        for (int ip = 2; ip <= 7; ip++) {
            assertTrue(upload, upload.contains("\"kahoServerIp\":\"127.0.0." + ip + "\""));
        }
    }

    @Test
    public void emptyRoundCompletesAndKeepsTheStoredList() throws Exception {
        // A stored list that the empty round must leave untouched.
        String stored = "[{\"countryName\":\"US\",\"delay\":120,\"proxyList\":[]}]";
        MyApplication.instance.getSharedPreferences("Proxy", Context.MODE_PRIVATE).edit().putString("Proxy_List", stored).commit();
        CountDownLatch told = new CountDownLatch(1);
        PingResultCollector.getInstance().setPingFinishListener(told::countDown);
        PostingLists lists = new PostingLists();
        EventBus.getDefault().register(subscriber = lists);

        // A failed list request hands the collector an empty list.
        new ProxyListCallback(MyApplication.instance).onError("offline");

        // Waits up to 10 s of real time, since the round completes on a background thread.
        assertTrue(told.await(10, TimeUnit.SECONDS));
        for (int i = 0; i < 100 && lists.got.isEmpty(); i++) Thread.sleep(10);
        assertEquals(1, lists.got.size());
        assertTrue(lists.got.get(0).isEmpty());
        // The stored string must still match exactly, so an empty round overwrites nothing.
        assertEquals(stored, MyApplication.instance.getSharedPreferences("Proxy", Context.MODE_PRIVATE).getString("Proxy_List", null));
    }
}
