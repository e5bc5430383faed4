/*
 * Drives the app's API jobs against a BackendServer started on a free port in this JVM, pointing
 * the app at it through the khp.api.url property and clearing ApiClient.instance so the next
 * request builds a client for that URL. The test instance subscribes to EventBus for each test and
 * collects the SplashConfigModel and HashMap posts in arrival order into events, which the config
 * test reads by index. Replies arrive on the main looper, so waitFor alternates Robolectric idling
 * with real sleeps until a condition holds. posted scans the request bodies the server recorded
 * for a path. A test that repoints the URL restores it in finally so later tests still reach the
 * server.
 */
package com.lorvezo.khp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.lorvezo.khp.beans.SplashConfigModel;
import com.lorvezo.khp.beans.resp.ProxyInfo;
import com.lorvezo.khp.fragment.HomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import app.network.api.ApiClient;
import app.proxy.InstallReferrerHandler;
import app.proxy2.PrefUtil;
import backend.BackendServer;

/**
 * The API jobs, each through the app's own code against the backend stand-in on
 * 127.0.0.1: global config (and its next refresh after a failure), location, install referrer,
 * server status upload (the ping round, feedback and ad price uploads are in
 * PingResultCollectorTest, ToolPagesTest and AdFlowTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ApiJobsTest {

    /**
     * Shared by every test in the class: started once before them all and stopped after the last.
     */
    static BackendServer backend;

    /**
     * Filled in arrival order; the config test expects the splash config at index 0 and the switch
     * map at index 1.
     */
    final List<Object> events = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        // Port 0 lets the server pick a free port, and url() then gives the address the app must
        // call.
        backend = BackendServer.start(0);
        System.setProperty("khp.api.url", backend.url());
        // A client built earlier in this JVM may point at another test's backend.
        ApiClient.instance = null;
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Sets appId back to 43 after every test, so each test starts from the same value.
        MyApplication.appId = 43;
    }

    @Subscribe
    public void onSplashConfig(SplashConfigModel model) {
        events.add(model);
    }

    /**
     * EventBus picks a subscriber by the posted object's class, so any HashMap posted while a test
     * runs lands here.
     */
    @Subscribe
    public void onAdSwitch(HashMap<Object, Object> adSwitch) {
        events.add(adSwitch);
    }

    /** Runs main-thread work (replies arrive there) until the condition holds, for at most 30 s. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Each round advances the main-looper clock 100 ms and then sleeps 100 ms of real time for
        // the HTTP threads; the check follows the idle, so a reply already queued is seen in the
        // first round.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    static boolean posted(String path, String part) {
        // Iterates over a copy, so a request the server records during the loop does not disturb
        // the iteration.
        for (String body : new ArrayList<>(backend.recorded(path))) {
            // A plain substring match on the raw body, so part must match the JSON exactly, quotes
            // included.
            if (body.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void globalConfigIsStoredAndPosted() throws Exception {
        MyApplication app = MyApplication.instance;
        // Nothing stored yet: the built-in default config answers.
        assertNull(PrefUtil.getAdInfo(app, "home"));
        // Nothing in this test starts the request: it waits for one already under way to store its
        // reply in the Config preferences under GlobalConfig.
        waitFor("stored config", () -> !app.getSharedPreferences("Config", Context.MODE_PRIVATE).getString("GlobalConfig", "").isEmpty());
        assertEquals("ca-app-pub-3940256099942544/2247696110", PrefUtil.getAdInfo(app, "home").getAdId());
        // This gap of 30 is what the failed request below is scheduled on: 30 minutes, checked as
        // more than 29 to allow for time already passed.
        assertEquals(30, PrefUtil.getGlobalConfig(app).getKaho_get_global_gap());
        assertTrue(PrefUtil.getFragmentNativeSwitch(app));
        assertTrue(posted("kaho/config", "\"kahoPkgName\":\"" + app.getPackageName() + "\""));
        // The indexes rely on the splash config being posted before the switch map.
        SplashConfigModel splash = (SplashConfigModel) events.get(0);
        assertEquals(8, splash.getAnimationMaxTime());
        // the served config's first-run guide switch is on
        assertTrue(app.isFirstGuideEnabled());
        assertEquals(true, ((HashMap<?, ?>) events.get(1)).get("start"));

        // A failed request (nothing listens on port 1) still schedules the next one on the gap.
        TimerTask before = app.getGlobalConfigTask();
        System.setProperty("khp.api.url", "http://127.0.0.1:1/");
        // Cleared so fetchGlobalConfig builds a client for the unreachable URL instead of reusing
        // the one bound to the backend.
        ApiClient.instance = null;
        try {
            app.fetchGlobalConfig();
            waitFor("next refresh", () -> app.getGlobalConfigTask() != before);
            assertTrue(app.getGlobalConfigTask().scheduledExecutionTime() - System.currentTimeMillis() > 29 * 60 * 1000);
        } finally {
            // Restored even when an assertion fails, so later tests reach the backend again.
            System.setProperty("khp.api.url", backend.url());
            ApiClient.instance = null;
        }
    }

    @Test
    public void locationSetsUserIpAndCountry() throws Exception {
        // Left from an earlier test in this JVM; this start's reply is still queued.
        MyApplication.userIp = "";
        // Compares against the literal, so a null userIp makes the check false instead of
        // throwing.
        waitFor("location", () -> "127.0.0.1".equals(MyApplication.userIp));
        assertEquals("US", MyApplication.simCountryIso);
    }

    @Test
    public void installReferrerSavesUserTypeAndRefetchesConfig() throws Exception {
        MyApplication app = MyApplication.instance;
        // Under Robolectric the Play service is absent: the non-OK path saves user type 1.
        assertEquals(1, PrefUtil.getUserType(app));

        // An organic install read on the OK path makes a type 2 user, whose config request sends 10050.
        InstallReferrerClient organic = new InstallReferrerClient() {
            @Override public boolean isReady() { return true; }
            @Override public void startConnection(InstallReferrerStateListener listener) { }
            @Override public void endConnection() { }
            @Override public ReferrerDetails getInstallReferrer() {
                Bundle bundle = new Bundle();
                // install_referrer is the key ReferrerDetails reads the referrer string from.
                bundle.putString("install_referrer", "utm_source=google-play&utm_medium=organic");
                return new ReferrerDetails(bundle);
            }
        };
        // Calls the setup callback directly, skipping startConnection, so the OK path runs at once
        // on this thread.
        new InstallReferrerHandler(app, organic).onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK);
        // The user type is saved before the call returns, but the config request it triggers is
        // asynchronous, hence the wait below.
        assertEquals(2, PrefUtil.getUserType(app));
        waitFor("config request as type 2", () -> posted("kaho/config", "\"kahoAppVer\":10050"));
    }

    @Test
    public void serverStatusIsUploaded() throws Exception {
        // The fragment is never attached to an activity; only its proxyInfo is set before the
        // static upload call.
        HomeFragment fragment = new HomeFragment();
        // The second argument is the server address the upload must carry as kahoServerIp.
        fragment.proxyInfo = new ProxyInfo("GB London 3", "127.0.0.4", "GB", "London", "GB London", "khp", "khp", "11194");
        HomeFragment.uploadServerStatus(fragment);
        waitFor("clientstatus", () -> posted("kaho/clientstatus", "\"kahoServerIp\":\"127.0.0.4\""));
    }
}
