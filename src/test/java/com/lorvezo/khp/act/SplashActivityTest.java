/*
 * Robolectric tests that drive SplashActivity, alone or started by MainActivity, against a local
 * BackendServer that runs for the whole class and whose URL reaches the app through the
 * "khp.api.url" system property. Several static fields (MyApplication.lastActivity,
 * AdFlags.fromSplash, the start ad state, the ad router's intent) live for the whole JVM, so they
 * are reset before every test. Tests seed the stored config with storeConfig, press
 * ButterKnife-bound views with click, and then run the paused main looper, through waitForStart or
 * idleFor, until the splash hands over to another page or finishes.
 */
package com.lorvezo.khp.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import app.ads.display.AdRouter;
import app.ads.display.AdSwitches;
import app.network.api.ApiClient;
import app.proxy.AdFlags;

import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.BackendServer;

/**
 * The launcher page: close on the privacy consent and a launcher start after it, the wait for the
 * config, and the hand-over back to the page left (return from background, not a rotation);
 * LauncherTest takes a first start's consent to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start(0);
        // The property is set before ApiClient.instance is cleared, so the next ApiClient built
        // can read this server's URL instead of using a client cached by an earlier class.
        System.setProperty("khp.api.url", backend.url());
        ApiClient.instance = null;
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void resetState() {
        // These statics outlive a single test, so a value left by one test would change which
        // hand-over path the next splash takes.
        MyApplication.lastActivity = null;
        AdFlags.fromSplash = false;
        AdSwitches.getInstance().startAdState = 0;
        AdRouter.getInstance().intent = null;
    }

    /** A stored config (prefs "Config"/"GlobalConfig") with the given wait and start ad switch. */
    static void storeConfig(int maxSeconds, boolean startAd) {
        // The JSON has a wait of maxSeconds, an empty connect mode list, one "start" ad location
        // whose switch is startAd with a single admob_open source, and an update block.
        String json = "{\"kaho_start_ani_maximum_time\":" + maxSeconds + ",\"kahoConnectModes\":[],"
                + "\"kahoAdCfgs\":[{\"kahoAdLocation\":\"start\",\"kahoAdSwitch\":" + startAd
                + ",\"kahoAdSource\":[{\"kahoAdUnitId\":\"unit\",\"kahoAdType\":\"admob_open\",\"kahoAdWeight\":1}]}],"
                + "\"kahoUpdateCfg\":{\"kahoEndVersion\":43}}";
        // commit() writes synchronously, so the prefs are in place before the activity is built.
        // PrivacyAccepted=true makes the splash skip the consent layout, as the second test checks
        // through privacyLayout.
        RuntimeEnvironment.getApplication().getSharedPreferences("Config", 0).edit()
                .putString("GlobalConfig", json).putBoolean("PrivacyAccepted", true).commit();
    }

    /**
     * Clicks a ButterKnife-bound view. Its debouncing listener drops clicks until a post to the
     * main looper re-enables it, and a test's leftover post does not survive into the next test.
     */
    static void click(View view) {
        try {
            // "enabled" is a static field, so it is set with a null receiver; setting it to true
            // lets exactly this click past the debounce.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** Runs the main looper (and real time for the network) until the activity starts another. */
    static Intent waitForStart(Activity activity, int steps) throws InterruptedException {
        Intent next = null;
        // The loop stops at the step limit, at the first started page, or when the activity
        // finishes without starting one. Each step advances looper time by 20 ms and also sleeps
        // 20 ms of real time, so 500 steps allow about 10 s of each.
        for (int i = 0; i < steps && next == null && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            next = shadowOf(activity).getNextStartedActivity();
        }
        // When the loop ends because the activity is finishing, one more read picks up a page
        // started in that same step.
        return next != null ? next : shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void closeQuitsThenALauncherStartInTheSameProcessReachesMainActivity() throws Exception {
        // The intent the launcher sends; with no config stored in this test, the splash opens on
        // the privacy consent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        click(first.get().findViewById(R.id.close));
        // Close must finish the splash, start no page and leave PrivacyAccepted false, so the next
        // launch asks for consent again.
        assertTrue(first.get().isFinishing());
        assertNull(shadowOf(first.get()).getNextStartedActivity());
        assertFalse(first.get().getSharedPreferences("Config", 0).getBoolean("PrivacyAccepted", false));
        first.pause().stop().destroy();

        // The process lives on: the launcher starts a splash, which stacks no other and is a cold start.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Before consent the new splash must not have stacked MainActivity or any other page.
        assertNull(shadowOf(splash).getNextStartedActivity());
        click(splash.findViewById(R.id.confirm));
        // Confirm stores consent, and the splash then has to fetch its config over the network
        // before it hands over, so real time is needed as well as looper time.
        Intent next = waitForStart(splash, 500);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutAnyConfigEventItHandsOverAtTheStoredMaximumTime() throws Exception {
        storeConfig(30, true);
        // Only create() runs here, so the splash can be unregistered from EventBus before start()
        // and resume() could deliver a config event.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        assertEquals(View.GONE, splash.privacyLayout.getVisibility());
        // The config never arrives.
        EventBus.getDefault().unregister(splash);
        controller.start().resume().visible();
        // The time the splash has already spent since startTime on the looper clock is subtracted,
        // so the next idle lands at 29.8 s after startTime. For example, with 50 ms already used,
        // it idles 29,750 ms.
        long waited = SystemClock.uptimeMillis() - splash.startTime;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(29_800 - waited));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Another 400 ms reaches 30.2 s, past the stored 30 s maximum, so the hand-over must have
        // happened within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The start ad switch is on, yet when the splash hands over at the maximum time the start
        // ad state is expected to stay 0.
        assertEquals(0, AdSwitches.getInstance().startAdState);
    }

    @Test
    public void overAReturningPageItFinishesBackToThatPage() {
        storeConfig(8, false);
        ActivityController<MainActivity> page = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing and stopping the only page puts the app in the background; the restart that
        // follows is the return that shows the splash.
        page.pause().stop();
        assertTrue(MyApplication.getInstance().inBackground);
        page.start();
        Intent shown = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), shown.getComponent().getClassName());
        // The splash is built from the exact intent MainActivity started, so any extras that mark
        // a return are present.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shown).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // On a return the splash finishes back to the waiting page instead of starting a new
        // MainActivity, with route type 0 and the fromSplash flag set.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(0, AdRouter.getInstance().routeType);
        assertTrue(AdFlags.fromSplash);
        assertTrue(MyApplication.getInstance().isSplashFinished());
    }

    @Test
    public void aRotationStartsNoSplash() {
        storeConfig(8, false);
        ActivityController<MainActivity> page = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate() goes through the same stop and start callbacks as a return from background,
        // but it must neither start a splash nor leave inBackground set.
        page.recreate();
        assertNull(shadowOf(page.get()).getNextStartedActivity());
        assertFalse(MyApplication.getInstance().inBackground);
    }
}
