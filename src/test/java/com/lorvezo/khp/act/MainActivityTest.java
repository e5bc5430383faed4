/*
 * Exercises MainActivity and its tab fragments under Robolectric with a BackendServer on a free
 * port, clicking through SplashActivityTest.click and checking the activity each click starts or
 * the dialog it shows. Before each test the connection state, last activity and SIM country are
 * reset, since they are static and carry over from earlier tests in the JVM. Clicks are separated
 * by idle, which moves the main looper past the 500 ms tab lock and click debounce so the next
 * click is not swallowed. Update behaviour is set up by writing a GlobalConfig JSON into the
 * Config preferences before the activity is built, because the upgrade dialog is shown while
 * MainActivity starts.
 */
package com.lorvezo.khp.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.network.api.ApiClient;
import app.proxy2.ConnectionStateHandler;

import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.R;
import com.lorvezo.khp.fragment.LocationFragment;
import com.lorvezo.khp.fragment.SettingFragment;
import com.lorvezo.khp.ui.RateDialog;
import com.lorvezo.khp.ui.RoundCornerDialog;
import com.lorvezo.khp.ui.UpgradeDialog;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

/**
 * MainActivity's tabs, header buttons and upgrade dialog, and the settings tab's items; a tab added
 * again after its destroy still clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start(0);
        System.setProperty("khp.api.url", backend.url());
        // Cleared so the next request builds a client for this server's URL.
        ApiClient.instance = null;
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void resetState() {
        // A test that leaves state 3 would otherwise start the next one with its tabs and buttons
        // locked.
        ConnectionStateHandler.getInstance().state = 0;
        MyApplication.lastActivity = null;
        // An empty country keeps the cn policy dialog out of the other tests, which read the
        // latest dialog.
        MyApplication.simCountryIso = "";
    }

    static MainActivity startMain() {
        // No intent is given, so Robolectric builds a default one for MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Lets the debounced click listeners and the 500 ms tab lock settle. */
    static void idle() {
        // 600 ms clears the 500 ms lock with 100 ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static void storeUpdate(int endVersion, boolean force) {
        // Set true first so the forced test can show that a forced upgrade dialog turns it back
        // off.
        MyApplication.getInstance().setSplashFinished(true);
        // commit rather than apply writes synchronously, so the activity built next reads this
        // config. Only kahoUpdateCfg carries data; with kahoEndVersion 44 a dialog shows, with 43
        // it does not.
        RuntimeEnvironment.getApplication().getSharedPreferences("Config", 0).edit().putString("GlobalConfig",
                "{\"kahoAdCfgs\":[],\"kahoConnectModes\":[],\"kahoUpdateCfg\":{\"kahoIsForce\":" + force
                        + ",\"kahoEndVersion\":" + endVersion + ",\"kahoPkgName\":\"com.example.next\","
                        + "\"kahoUpdateTitle\":\"New version\",\"kahoUpdateMsg\":\"Please upgrade\"}}").commit();
    }

    @Test
    public void tabClickMovesThePagerAndTabsAreLockedWhileConnecting() {
        MainActivity main = startMain();
        // The pager order is home, speed, location, setting: speed is page 1 and setting page 3.
        SplashActivityTest.click(main.speedTab);
        assertEquals(1, main.viewPager.getCurrentItem());
        assertTrue(main.speedTab.isSelected());
        assertFalse(main.homeTab.isSelected());
        idle();
        SplashActivityTest.click(main.settingTab);
        assertEquals(3, main.viewPager.getCurrentItem());
        // The settings page hides the header row.
        assertEquals(View.GONE, main.headLayout.getVisibility());
        idle();

        // updateState, unlike assigning state, notifies the tabs, which turn off enabled and
        // clickable while it is 3.
        ConnectionStateHandler.getInstance().updateState(3);
        for (View tab : new View[]{main.homeTab, main.speedTab, main.locationTab, main.settingTab}) {
            assertFalse(tab.isEnabled());
            assertFalse(tab.isClickable());
        }
        // Going back to 0 through the same call turns them on again.
        ConnectionStateHandler.getInstance().updateState(0);
        assertTrue(main.homeTab.isEnabled());
        assertTrue(main.homeTab.isClickable());
    }

    @Test
    public void headerButtonsOpenTheirPagesAndWaitWhileConnecting() {
        MainActivity main = startMain();
        SplashActivityTest.click(main.findViewById(R.id.shareBtn));
        assertEquals(ShareFeedbackActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        idle();
        SplashActivityTest.click(main.findViewById(R.id.analyzeBtn));
        assertEquals(AnalyzeAnimationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        idle();

        // Assigning the field sends no notification, so the button stays clickable; its click
        // handler reads the state and shows the wait toast instead of starting a page.
        ConnectionStateHandler.getInstance().state = 3;
        SplashActivityTest.click(main.findViewById(R.id.shareBtn));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.connecting_wait), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void simCountryCnShowsTheNonCancelablePolicyDialog() {
        MyApplication.simCountryIso = "cn";
        MainActivity main = startMain();
        // The dialog is shown during setup, so it is already the latest one when startMain
        // returns.
        RoundCornerDialog dialog = (RoundCornerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.attention), dialog.title.getText().toString());
        // A single button is visible and the two-button row is gone, with a confirm listener
        // attached.
        assertEquals(View.VISIBLE, dialog.btn.getVisibility());
        assertEquals(View.GONE, dialog.hBtnView.getVisibility());
        assertNotNull(dialog.confirmListener);
    }

    @Test
    public void upgradeDialogShowsForEndVersionAbove43WithCancelHiddenWhenForced() {
        // End version 44 is above the app's 43, and the update is forced.
        storeUpdate(44, true);
        MainActivity main = startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpgradeDialog);
        UpgradeDialog upgrade = (UpgradeDialog) dialog;
        assertTrue(upgrade.isShowing());
        assertEquals("New version", upgrade.title.getText().toString());
        assertEquals("Please upgrade", upgrade.content.getText().toString());
        // A forced update hides cancel, leaving only the upgrade button.
        assertEquals(View.GONE, upgrade.cancel.getVisibility());
        assertFalse(MyApplication.getInstance().isSplashFinished());

        SplashActivityTest.click(upgrade.upgrade);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link uses kahoPkgName from the stored config, not the app's own package.
        assertTrue(store.getDataString().endsWith("details?id=com.example.next"));
    }

    @Test
    public void upgradeDialogRules() {
        // Not forced: cancel is visible, and clicking it dismisses the dialog.
        storeUpdate(44, false);
        startMain();
        UpgradeDialog upgrade = (UpgradeDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, upgrade.cancel.getVisibility());
        SplashActivityTest.click(upgrade.cancel);
        assertFalse(upgrade.isShowing());

        // Clears the dialog recorded by the first start, so the null check below sees only the
        // second start.
        ShadowDialog.reset();
        // An end version equal to 43 shows nothing even when forced, so only versions above 43
        // prompt.
        storeUpdate(43, true);
        startMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void settingsItemsEachOpenTheirPage() {
        MainActivity main = startMain();
        // Switching to the settings tab and idling lets its page be created and the click lock
        // expire before its items are clicked.
        SplashActivityTest.click(main.settingTab);
        idle();
        assertEquals("Version V1.4.3", ((android.widget.TextView) main.findViewById(R.id.versiontv)).getText().toString());

        SplashActivityTest.click(main.findViewById(R.id.privacy));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The target extra names the page WebActivity opens.
        assertEquals("Privacy Policy", intent.getStringExtra("target"));
        idle();
        SplashActivityTest.click(main.findViewById(R.id.terms));
        assertEquals("Terms of Use", shadowOf(main).getNextStartedActivity().getStringExtra("target"));
        idle();
        SplashActivityTest.click(main.findViewById(R.id.feedback));
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        idle();
        SplashActivityTest.click(main.findViewById(R.id.share));
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.lorvezo.khp",
                intent.getStringExtra(Intent.EXTRA_TEXT));
        idle();
        SplashActivityTest.click(main.findViewById(R.id.rate));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tabsAddedAgainAfterTheirDestroyStillClick() {
        // A bare FragmentActivity hosts the fragments, so the check does not depend on
        // MainActivity's pager.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LocationFragment location = new LocationFragment();
        SettingFragment setting = new SettingFragment();
        for (Fragment tab : new Fragment[]{location, setting}) {
            // Add, remove and add again, each with commitNow: the remove destroys the first view,
            // and the clicks below reach the view created by the second add.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        }
        // Lets the click debounce settle before the first click.
        idle();
        SplashActivityTest.click(location.getView().findViewById(R.id.findIpBtn));
        assertEquals(LocationAnimationActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        idle();
        SplashActivityTest.click(setting.getView().findViewById(R.id.feedback));
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateDialogClosesBelowFourStarsAndOpensTheStoreFromFour() {
        MainActivity main = startMain();
        // Built directly on MainActivity instead of through the settings item, so only the rating
        // rules are tested.
        RateDialog rate = new RateDialog(main);
        rate.show();
        idle();
        // One child view per star, so child 2 is the third star and child 4 the fifth.
        assertEquals(5, rate.ratingBar.getChildCount());
        rate.ratingBar.getChildAt(2).performClick();
        assertEquals(3, rate.ratingBar.rating);
        assertTrue(rate.isShowing());
        // Below four stars the dialog stays open right after the click, then closes within 300 ms
        // and starts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(rate.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        rate = new RateDialog(main);
        rate.show();
        idle();
        // Five stars open the store at once and leave the dialog showing.
        rate.ratingBar.getChildAt(4).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.lorvezo.khp", store.getDataString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(rate.isShowing());
    }
}
