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
 * The launcher page: privacy consent on a first start, the wait for the config, and the hand-over
 * to MainActivity (cold start) or back to the page left (return from background).
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start(0);
        System.setProperty("khp.api.url", backend.url());
        ApiClient.instance = null;
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void resetState() {
        MyApplication.lastActivity = null;
        AdFlags.fromSplash = false;
        AdSwitches.getInstance().startAdState = 0;
        AdRouter.getInstance().intent = null;
    }

    /** A stored config (prefs "Config"/"GlobalConfig") with the given wait and start ad switch. */
    static void storeConfig(int maxSeconds, boolean startAd) {
        String json = "{\"kaho_start_ani_maximum_time\":" + maxSeconds + ",\"kahoConnectModes\":[],"
                + "\"kahoAdCfgs\":[{\"kahoAdLocation\":\"start\",\"kahoAdSwitch\":" + startAd
                + ",\"kahoAdSource\":[{\"kahoAdUnitId\":\"unit\",\"kahoAdType\":\"admob_open\",\"kahoAdWeight\":1}]}],"
                + "\"kahoUpdateCfg\":{\"kahoEndVersion\":43}}";
        RuntimeEnvironment.getApplication().getSharedPreferences("Config", 0).edit()
                .putString("GlobalConfig", json).putBoolean("PrivacyAccepted", true).commit();
    }

    /** Runs the main looper (and real time for the network) until the activity starts another. */
    static Intent waitForStart(Activity activity, int steps) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < steps && next == null && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next != null ? next : shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsPrivacyLayoutAndConfirmReachesMainActivityWithFourTabs() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.privacyLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull("no hand-over before consent", shadowOf(splash).getNextStartedActivity());

        splash.findViewById(R.id.confirm).performClick();
        assertEquals(View.GONE, splash.privacyLayout.getVisibility());
        Intent next = waitForStart(splash, 150);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(AdFlags.fromSplash);
        assertTrue(MyApplication.getInstance().isSplashFinished());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, main.viewPager.getAdapter().getCount());
        for (int id : new int[]{R.id.homeTab, R.id.speedTab, R.id.locationTab, R.id.settingTab}) {
            assertTrue(main.findViewById(id).isShown());
        }
    }

    @Test
    public void closeOnThePrivacyLayoutQuits() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.close).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.getSharedPreferences("Config", 0).getBoolean("PrivacyAccepted", false));
    }

    @Test
    public void withoutAnyConfigEventItHandsOverAtTheStoredMaximumTime() throws Exception {
        storeConfig(2, true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        assertEquals(View.GONE, splash.privacyLayout.getVisibility());
        // The config never arrives.
        EventBus.getDefault().unregister(splash);
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, AdSwitches.getInstance().startAdState);
    }

    @Test
    public void startAdSwitchOnShowsTheStartAdBeforeMainActivity() throws Exception {
        storeConfig(8, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The backend's config switches the start ad on.
        Intent next = waitForStart(splash, 150);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, AdRouter.getInstance().action);
        // 3: the loaded open ad was shown (and closed), which led on to MainActivity.
        assertEquals(3, AdSwitches.getInstance().startAdState);
    }

    @Test
    public void overAReturningPageItFinishesBackToThatPage() {
        storeConfig(8, false);
        MyApplication.lastActivity = Robolectric.buildActivity(Activity.class).get();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(0, AdRouter.getInstance().action);
        assertTrue(AdFlags.fromSplash);
        assertTrue(MyApplication.getInstance().isSplashFinished());
    }
}
