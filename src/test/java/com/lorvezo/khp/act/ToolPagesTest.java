/*
 * Robolectric tests for the tool pages. Most of them pair an animation activity with a result
 * activity: a test waits until the animation starts its next page, then builds that page from the
 * started intent. One BackendServer serves both the API and the IP lookup for the whole class.
 * waitFor advances the main looper and real time together, because timers and network threads run
 * on real threads and post back to the looper. Static state in AdFlags, NetworkUtils,
 * ConnectionStateHandler and MyApplication is set before a page reads it. A tested flag is reset
 * to false first, so the page is shown to be the one that sets it.
 */
package com.lorvezo.khp.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.proxy.AdFlags;
import app.proxy2.ConnectionStateHandler;
import app.proxy2.NetworkUtils;

import com.google.gson.Gson;
import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.R;
import com.lorvezo.khp.beans.CountryProxy;
import com.lorvezo.khp.beans.resp.ProxyInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The tool pages against the backend stand-in: speed test, IP location, AI analysis, share &
 * feedback, feedback and the bundled web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolPagesTest {

    static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start(0);
        System.setProperty("khp.api.url", backend.url());
        // Both URLs point at the same server, so the location page and the test's own request in
        // the location test read the same JSON.
        System.setProperty("khp.ip.url", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Runs the paused main looper (and real time, for timers and network threads) until done. */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // There are at most 1000 rounds of 10 ms looper time plus 10 ms of real sleep, which is
        // about 10 s of each before the assertion fails with the given message.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(what, done.getAsBoolean());
    }

    static Intent waitForStart(Activity from) throws InterruptedException {
        // peekNextStartedActivity leaves the intent queued, so the get that follows still returns
        // it and also removes it.
        waitFor("no page started from " + from, () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Lets ButterKnife's click debouncer re-enable clicks (it posts that to the main looper). */
    @After
    public void idleMainLooper() {
        // Without this idle, a debouncer left disabled by one test's last click would swallow the
        // next test's first click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        // Only valid for ids of TextView subclasses; any other view throws ClassCastException
        // here.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void speedTestAnimationLeadsToRatesPerSecond() throws Exception {
        SpeedAnimationActivity animation = Robolectric.buildActivity(SpeedAnimationActivity.class).setup().get();
        Intent next = waitForStart(animation);
        assertEquals(SpeedResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(animation.isFinishing());

        // 1 MiB sent and 512 KiB received since a sample over a second ago: both rates are in KB/s
        // (however long the setup takes), the upload one twice the download one.
        ShadowTrafficStats.setTotalTxBytes(1048576);
        ShadowTrafficStats.setTotalRxBytes(524288);
        NetworkUtils.lastUploadTotal = 0;
        NetworkUtils.lastDownloadTotal = 0;
        // Sample times one second in the past keep the elapsed time above a second, so both rates
        // land in the KB/s range that the regex expects.
        NetworkUtils.lastUploadTime = NetworkUtils.lastDownloadTime = System.currentTimeMillis() - 1000;
        SpeedResultActivity result = Robolectric.buildActivity(SpeedResultActivity.class, next).setup().get();
        waitFor("no rate shown", () -> text(result, R.id.downSpeed).endsWith("/s"));
        String up = text(result, R.id.uploadSpeed), down = text(result, R.id.downSpeed);
        // Each rate must have exactly two decimals followed by "KB/s", for example "1024.00KB/s".
        assertTrue(up + " " + down, up.matches("\\d+\\.\\d\\dKB/s") && down.matches("\\d+\\.\\d\\dKB/s"));
        assertEquals(2, Double.parseDouble(up.replace("KB/s", "")) / Double.parseDouble(down.replace("KB/s", "")), 0.05);

        AdFlags.fromSpeedTestResult = false;
        result.findViewById(R.id.backBtn).performClick();
        assertTrue(result.isFinishing());
        assertTrue(AdFlags.fromSpeedTestResult);
    }

    @Test
    public void locationShowsServedValuesAndRefreshRefetches() throws Exception {
        LocationAnimationActivity animation = Robolectric.buildActivity(LocationAnimationActivity.class).setup().get();
        Intent next = waitForStart(animation);
        assertEquals(LocationResultActivity.class.getName(), next.getComponent().getClassName());

        // The test fetches the server's JSON itself, so the expected values come from the same
        // answer the page receives and not from literals.
        String body = new OkHttpClient().newCall(new Request.Builder().url(backend.url()).build()).execute().body().string();
        JSONObject served = new JSONObject(body);
        LocationResultActivity result = Robolectric.buildActivity(LocationResultActivity.class, next).setup().get();
        // "- -" is the placeholder each field shows until a lookup has filled it.
        waitFor("location not shown", () -> !text(result, R.id.showIp).equals("- -"));
        assertEquals(served.getString("ip"), text(result, R.id.showIp));
        assertEquals(served.getString("country"), text(result, R.id.showCountry));
        assertEquals(served.getString("region"), text(result, R.id.showArea));
        assertEquals(served.getString("city"), text(result, R.id.showCity));
        // Latitude and longitude are compared as String.valueOf(double), so a served 40 is
        // expected as "40.0".
        assertEquals(String.valueOf(served.getDouble("latitude")), text(result, R.id.showLatitude));
        assertEquals(String.valueOf(served.getDouble("longitude")), text(result, R.id.showLongitude));

        result.findViewById(R.id.refreshBtn).performClick();
        // Refresh clears all six fields to the placeholder synchronously, before its new lookup
        // returns.
        for (int id : new int[]{R.id.showIp, R.id.showCountry, R.id.showArea, R.id.showCity, R.id.showLatitude, R.id.showLongitude}) {
            assertEquals("- -", text(result, id));
        }
        waitFor("location not fetched again", () -> text(result, R.id.showIp).equals(served.optString("ip")));

        AdFlags.fromLocationResult = false;
        result.onBackPressed();
        assertTrue(result.isFinishing());
        assertTrue(AdFlags.fromLocationResult);
    }

    /** Saves two countries with one server each, as the server list does; the first is the best. */
    static void saveServers() {
        List<CountryProxy> list = Arrays.asList(
                new CountryProxy("US", 1000, false, new ArrayList<>(Arrays.asList(new ProxyInfo("New York", "127.0.0.2", "US", "New York", "g", "u", "p", "1")))),
                new CountryProxy("DE", 1000, false, new ArrayList<>(Arrays.asList(new ProxyInfo("Berlin", "127.0.0.3", "DE", "Berlin", "g", "u", "p", "1")))));
        // Gson JSON under prefs "Proxy", key "Proxy_List", committed synchronously so the analysis
        // page reads it on create.
        RuntimeEnvironment.getApplication().getSharedPreferences("Proxy", Context.MODE_PRIVATE)
                .edit().putString("Proxy_List", new Gson().toJson(list)).commit();
    }

    @Test
    public void analysisStepsStatusThenUseSelectsBestServer() throws Exception {
        // Only create() runs first, so the TextWatcher is attached before start() can begin the
        // status timer and no status text is missed.
        ActivityController<AnalyzeAnimationActivity> controller = Robolectric.buildActivity(AnalyzeAnimationActivity.class).create();
        AnalyzeAnimationActivity animation = controller.get();
        List<String> steps = new ArrayList<>();
        animation.analyzeStatus.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                steps.add(s.toString());
            }
        });
        // postCreate(null) has to be called explicitly because setup() is not used here.
        controller.start().postCreate(null).resume().visible();
        Context c = RuntimeEnvironment.getApplication();
        // The status timer runs in real time; the success step repeats on every later tick.
        waitFor("no success step", () -> steps.contains(c.getString(R.string.success)));
        // The first recorded text is the find-server step and the second is success; later ticks
        // only add more success entries.
        assertEquals(c.getString(R.string.find_server), steps.get(0));
        assertEquals(c.getString(R.string.success), steps.get(1));
        Intent next = waitForStart(animation);
        assertEquals(AnalyzeActivity.class.getName(), next.getComponent().getClassName());

        saveServers();
        // State 0 with parent position 1 means not connected and the DE server selected, so the
        // page offers the best server with tip1 and a visible "use" button.
        ConnectionStateHandler.getInstance().state = 0;
        AdFlags.proxyParentPos = 1;
        AdFlags.fromAiAnalysis = false;
        MyApplication.instance.proxyReady = false;
        AnalyzeActivity analyze = Robolectric.buildActivity(AnalyzeActivity.class, next).setup().get();
        assertEquals("New York", text(analyze, R.id.countryName));
        assertEquals("IP: 127.0.0.2", text(analyze, R.id.showIp));
        assertEquals(c.getString(R.string.analyze_tip1), text(analyze, R.id.tipTv));

        // "Use" points the selection at the best server (0/0), sets fromAiAnalysis and marks
        // proxyReady so the home page reconnects on return.
        analyze.findViewById(R.id.usingBtn).performClick();
        assertTrue(analyze.isFinishing());
        assertEquals(0, AdFlags.proxyParentPos);
        assertEquals(0, AdFlags.proxyChildPos);
        assertTrue(AdFlags.fromAiAnalysis);
        assertTrue(MyApplication.instance.proxyReady);
    }

    @Test
    public void analysisOnTheBestServerHidesUse() {
        saveServers();
        // State 1 at positions 0/0 means already connected to the best server, which is the case
        // where tip2 shows and "use" is hidden.
        ConnectionStateHandler.getInstance().state = 1;
        AdFlags.proxyParentPos = 0;
        AdFlags.proxyChildPos = 0;
        try {
            AnalyzeActivity analyze = Robolectric.buildActivity(AnalyzeActivity.class).setup().get();
            assertEquals(analyze.getString(R.string.analyze_tip2), text(analyze, R.id.tipTv));
            assertEquals(View.GONE, analyze.findViewById(R.id.usingBtn).getVisibility());
        } finally {
            // ConnectionStateHandler is a singleton, so a connected state left here would change
            // the next test's analysis page.
            ConnectionStateHandler.getInstance().state = 0;
        }
    }

    @Test
    public void shareRatingBelowFourSlidesTheRateRowAway() throws Exception {
        ShareFeedbackActivity share = Robolectric.buildActivity(ShareFeedbackActivity.class).setup().get();
        // Clicks are made only once the last star has its RotateAnimation, so the rating bar is
        // fully set up first.
        waitFor("last star never shakes", () -> share.ratingBar.getLastStar().getAnimation() instanceof RotateAnimation);
        // Child 2 is the third star, a rating of 3 and below the store threshold of 4, so no store
        // page may start.
        share.ratingBar.getChildAt(2).performClick();
        waitFor("rate row still shown", () -> share.rateLayout.getVisibility() != View.VISIBLE);
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void shareRatingFourOpensStoreAndShareAndFeedbackOpenTheirPages() {
        ShareFeedbackActivity share = Robolectric.buildActivity(ShareFeedbackActivity.class).setup().get();
        String store = "http://play.google.com/store/apps/details?id=" + share.getPackageName();
        // Child 3 is the fourth star, which opens the store page with ACTION_VIEW while the rate
        // row stays visible.
        share.ratingBar.getChildAt(3).performClick();
        Intent view = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(store, view.getDataString());
        assertEquals(View.VISIBLE, share.rateLayout.getVisibility());

        share.findViewById(R.id.shareLayout).performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        // The share and feedback layouts are ButterKnife-bound, so the debouncer is re-armed
        // between their two clicks.
        idleMainLooper();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(store, send.getStringExtra(Intent.EXTRA_TEXT));

        share.findViewById(R.id.feedbackLayout).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());

        AdFlags.fromShareFeedback = false;
        share.onBackPressed();
        assertTrue(AdFlags.fromShareFeedback);
    }

    @Test
    public void feedbackSendNeedsTypeThenPostsAndClosesOnConfirm() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Send stays unclickable until a feedback type is checked.
        assertFalse(feedback.sent.isClickable());

        feedback.speed.setChecked(true);
        assertTrue(feedback.sent.isClickable());
        // Checking a second type unchecks the first, so only one type can be chosen.
        feedback.connection.setChecked(true);
        assertTrue(feedback.connection.isChecked());
        assertFalse(feedback.speed.isChecked());
        feedback.content.setText("drops every minute");
        feedback.sent.performClick();

        // The post to kaho/userQuestion runs off the main thread, so the test waits until the
        // server has recorded a body.
        waitFor("feedback not received", () -> !backend.recorded("kaho/userQuestion").isEmpty());
        JSONObject posted = new JSONObject(backend.recorded("kaho/userQuestion").get(0));
        // The type is sent as the text of the string resource, not as an id or a code.
        assertEquals(feedback.getString(R.string.connection_issue), posted.getString("kahoFeedbackType"));
        assertEquals("drops every minute", posted.getString("kahoFeedbackContent"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn).performClick();
        assertFalse(dialog.isShowing());
        // The page finishes only after a delay, and 300 ms of looper time is enough for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void webShowsBundledPageAndBackCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("target", "Privacy Policy");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/Privacy Policy.html", shadowOf(web.webView).getLastLoadedUrl());
        // open() throws if the asset is missing, so these lines check that both bundled pages
        // exist.
        web.getAssets().open("Privacy Policy.html").close();
        web.getAssets().open("Terms of Use.html").close();

        Toolbar toolbar = web.findViewById(R.id.toolbar);
        // The navigation button has no id, so every ImageButton child of the toolbar is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(web.isFinishing());
    }
}
