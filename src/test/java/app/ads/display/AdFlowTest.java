/*
 * Drives the ad loaders, AdShowUtil, MainAdUtil and AdRouter under Robolectric, with the ad SDK
 * and backend replaced by test doubles. The backend is started once for the class and its URL is
 * passed to the API client through a system property. Before each test, setUp waits until the app
 * has stored the ad config, then clears every ad cache, flag and router field, because they are
 * all static singletons shared across tests. Tests advance the paused main looper with idleFor and
 * read the results from the slot states (1 loading, 2 loaded, 3 failed or used), the ad caches,
 * the containers and the activities that were started.
 */
package app.ads.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;
import com.lorvezo.khp.act.MainActivity;
import com.lorvezo.khp.act.ReportActivity;
import com.lorvezo.khp.beans.resp.ConfigModel;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.ads.banner.AdState;
import app.ads.nativead.InterstitialAdLoader;
import app.ads.nativead.NativeAdLoader;
import app.ads.nativead.OpenAdLoader;
import app.ads.nativead.ReportNativeAdLoader;
import app.ads.nativead.StartInterstitialAdLoader;
import app.home.callback.RetryConnectCallback;
import app.proxy.AdFlags;
import app.proxy2.ConnectionStateHandler;
import app.proxy2.PrefUtil;
import app.network.api.ApiClient;
import backend.BackendServer;

/**
 * The ad jobs against the Google Mobile Ads stand-in and the backend stand-in (whose config holds
 * the four ad slots): loading, showing, what the router does after an ad, and the revenue upload.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {

    /**
     * Static so the server outlives each test and is stopped once in stopBackend.
     */
    static BackendServer backend;
    Context app;
    Activity activity;

    @BeforeClass
    public static void startBackend() {
        // Port 0 lets the server take any free port; url() reports the one it got.
        backend = BackendServer.start(0);
        System.setProperty("khp.api.url", backend.url());
        // Clears the cached client so the next request builds one against the URL set just above.
        ApiClient.instance = null;
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        // The next class builds its client against its own backend.
        ApiClient.instance = null;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The app fetches and stores the global config from the backend on start.
        waitFor(() -> PrefUtil.getAdInfo(app, "start") != null);
        // Every ad singleton is reset so no loaded ad, flag or container leaks from an earlier
        // test.
        AdSwitches.instance = null;
        // The SDK double's switch: true makes loads succeed, and false makes every load fail,
        // which leaves its slot at state 3.
        MobileAds.fill = true;
        ConnectionStateHandler.getInstance().state = 0;
        OpenAdLoader.getInstance().adCache.appOpenAd = null;
        StartInterstitialAdLoader.getInstance().adCache.interstitialAd = null;
        InterstitialAdLoader.getInstance().adCache.interstitialAd = null;
        InterstitialAdLoader.getInstance().finishListener = null;
        NativeAdLoader.getInstance().adCache.nativeAd = null;
        ReportNativeAdLoader.getInstance().adCache.nativeAd = null;
        AdShowUtil.fallbackAd = null;
        AdShowUtil.callback = null;
        AdFlags.fromSplash = AdFlags.fromReport = AdFlags.proxyChanged = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gives the router a MainActivity intent to start, which startedMain then detects.
        AdRouter.getInstance().intent = new Intent(activity, MainActivity.class);
        AdRouter.getInstance().adContainer = new FrameLayout(activity);
        AdRouter.getInstance().bannerContainer = null;
    }

    @After
    public void tearDown() {
        // Shared static state goes back to how the app starts, for the other test classes.
        MobileAds.fill = true;
        AdShowUtil.callback = null;
        AdShowUtil.fallbackAd = null;
        ConnectionStateHandler.getInstance().state = 0;
        AdFlags.fromSplash = AdFlags.fromReport = AdFlags.proxyChanged = false;
        AdSwitches.instance = null;
    }

    static void idleFor(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * At most 200 rounds of 50 ms looper time plus 20 ms real sleep, about 4 s of wall time, so
     * that work on other threads can finish. The final assert fails the test if the condition
     * still does not hold.
     */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idleFor(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    void loadAll() {
        AdRouter.getInstance().loadAds(app);
        // A zero idle runs the load callbacks that the SDK double has already posted, so the slots
        // reach state 2 or 3.
        idleFor(0);
    }

    boolean startedMain() {
        // getNextStartedActivity removes the intent it returns, so a second call without a new
        // start gives false; routerActionsRunTheirBranch depends on this.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void loadAdsLoadsEverySlotOfTheStoredConfig() {
        AdRouter.getInstance().loadAds(app);
        AdSwitches s = AdSwitches.getInstance();
        // The digits are start, finish, home and report in that order; all four are 1 while the
        // requests are pending, before the looper runs.
        assertEquals("1111", "" + s.startAdState + s.finishAdState + s.homeAdState + s.reportAdState);
        idleFor(0);
        assertEquals("2222", "" + s.startAdState + s.finishAdState + s.homeAdState + s.reportAdState);
        assertEquals(PrefUtil.getAdInfo(app, "start").getAdId(), OpenAdLoader.getInstance().adCache.appOpenAd.getAdUnitId());
        assertEquals(PrefUtil.getAdInfo(app, "finish").getAdId(),
                InterstitialAdLoader.getInstance().adCache.interstitialAd.getAdUnitId());
        assertNotNull(NativeAdLoader.getInstance().adCache.nativeAd);
        assertNotNull(ReportNativeAdLoader.getInstance().adCache.nativeAd);

        // No fill: every slot ends failed.
        AdSwitches.instance = null;
        MobileAds.fill = false;
        loadAll();
        s = AdSwitches.getInstance();
        assertEquals("3333", "" + s.startAdState + s.finishAdState + s.homeAdState + s.reportAdState);
    }

    /** Stores the global config with the ad slot of the given location changed. */
    void storeSlot(String location, Consumer<ConfigModel.AdConfig> change) {
        ConfigModel config = PrefUtil.getGlobalConfig(app);
        for (ConfigModel.AdConfig slot : config.getKahoAdCfgs()) {
            if (location.equals(slot.getKahoAdLocation())) change.accept(slot);
        }
        app.getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putString("GlobalConfig", new Gson().toJson(config)).commit();
    }

    @Test
    public void aSlotSwitchedOffIsNotLoaded() {
        storeSlot("finish", slot -> slot.setKahoAdSwitch(false));
        loadAll();
        AdSwitches s = AdSwitches.getInstance();
        // A finish state of 0 means the switched-off slot was never requested, not that it failed.
        assertEquals("2022", "" + s.startAdState + s.finishAdState + s.homeAdState + s.reportAdState);
        assertNull(InterstitialAdLoader.getInstance().adCache.interstitialAd);
    }

    @Test
    public void startAdIsShownThenTheRouterStartsMainAndFinishes() {
        loadAll();
        // Route 2 is expected to start MainActivity and finish the current activity.
        AdRouter.getInstance().routeType = 2;
        AdShowUtil.showStartAd(activity);
        // Showing consumes the cached open ad and marks the slot 3.
        assertEquals(3, AdSwitches.getInstance().startAdState);
        assertNull(OpenAdLoader.getInstance().adCache.appOpenAd);
        // The navigation is posted with a delay: nothing has started before the looper advances,
        // and it has after 300 ms.
        assertFalse(startedMain());
        idleFor(300);
        assertTrue(startedMain());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportPageShowsTheFinishAdThenItsNativeAd() {
        loadAll();
        InterstitialAd finishAd = InterstitialAdLoader.getInstance().adCache.interstitialAd;
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                new Intent(app, ReportActivity.class).putExtra("connect_status", 1)).setup().get();
        idleFor(300);
        // The cached finish ad was shown (and a new one loaded), then the report native ad came.
        assertNotNull(finishAd.getFullScreenContentCallback());
        assertNotSame(finishAd, InterstitialAdLoader.getInstance().adCache.interstitialAd);
        assertTrue(report.nativeAdLayout.getChildAt(0) instanceof NativeAdView);
    }

    @Test
    public void returnToHomeTakesTheBranchOfItsFlagAndSwitch() {
        loadAll();
        FrameLayout home = new FrameLayout(activity);
        // From the report page with kaho_report_back_ad on: the finish interstitial first, then the
        // home native ad.
        AdFlags.fromReport = true;
        // The arguments are the activity, the native container, the banner container (none here)
        // and the tab index.
        MainAdUtil.onReturnToHome(activity, home, null, 0);
        assertEquals(3, AdSwitches.getInstance().finishAdState);
        // The container stays empty while the interstitial is up; the native ad is added after the
        // looper runs.
        assertEquals(0, home.getChildCount());
        idleFor(300);
        assertTrue(home.getChildAt(0) instanceof NativeAdView);
        // The flag is used once and cleared by the return.
        assertFalse(AdFlags.fromReport);

        // The same page with the switch off: the native ad at once, no interstitial.
        ConfigModel config = PrefUtil.getGlobalConfig(app);
        // This relies on Gson's compact output, with no space after the colon; if the pattern were
        // not found the stored config would stay unchanged and the later asserts would fail.
        String json = new Gson().toJson(config).replace("\"kaho_report_back_ad\":true", "\"kaho_report_back_ad\":false");
        app.getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putString("GlobalConfig", json).commit();
        // Resets the states and reloads, so the finish slot is back at 2 before the second return.
        AdSwitches.instance = null;
        loadAll();
        AdFlags.fromReport = true;
        MainAdUtil.onReturnToHome(activity, home, null, 0);
        // Finish stays at 2, so no interstitial was shown.
        assertEquals(2, AdSwitches.getInstance().finishAdState);
        assertTrue(home.getChildAt(0) instanceof NativeAdView);

        // From the splash on another tab with the fragment native switch on: the extra native ad.
        AdFlags.fromSplash = true;
        FrameLayout tab = new FrameLayout(activity);
        MainAdUtil.onReturnToHome(activity, tab, null, 1);
        assertEquals(2, AdSwitches.getInstance().finishAdState);
        assertTrue(tab.getChildAt(0) instanceof NativeAdView);
    }

    @Test
    public void afterTheReturnInterstitialTheHomeBannerGoesIntoHomesContainer() {
        // The home slot's first source becomes a banner type, so home's ad is an AdView and not a
        // native view.
        storeSlot("home", slot -> slot.getKahoAdSource().get(0).setKahoAdType("admob_ban"));
        loadAll();
        // The closed report page's banner container is still on the router.
        FrameLayout reportBanner = new FrameLayout(activity);
        // The report page's old container is still set on the router when home returns.
        AdRouter.getInstance().bannerContainer = reportBanner;
        FrameLayout homeBanner = new FrameLayout(activity);
        AdFlags.fromReport = true;
        MainAdUtil.onReturnToHome(activity, new FrameLayout(activity), homeBanner, 0);
        assertEquals(3, AdSwitches.getInstance().finishAdState);
        idleFor(300);
        assertTrue(homeBanner.getChildAt(0) instanceof AdView);
        // The banner went to home's container, and the leftover report container got nothing.
        assertEquals(0, reportBanner.getChildCount());
    }

    @Test
    public void aReportBannerThatFailsLetsTheNextOneLoad() {
        storeSlot("report", slot -> slot.getKahoAdSource().get(0).setKahoAdType("ssbanner"));
        // Clears the banner state singleton so no earlier banner counts as loaded or loading.
        AdState.instance = null;
        FrameLayout banner = new FrameLayout(activity);
        // The first request runs with no fill and fails; the second, with fill, must still load
        // into the same container.
        MobileAds.fill = false;
        AdShowUtil.showReportAd(activity, new FrameLayout(activity), banner);
        idleFor(100);
        MobileAds.fill = true;
        AdShowUtil.showReportAd(activity, new FrameLayout(activity), banner);
        idleFor(100);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void aTabLeftTakesNoLaterNativeAd() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives MainActivity's startup loads and posts time to run before the fragment's listener
        // is added.
        idleFor(600);
        main.speedFragment.addAdListener();
        // No native ad is cached: the speed tab's fallback waits for the next load.
        AdShowUtil.fallbackAd.handle();
        // The user leaves the tab (MainActivity does this for the home tab and on resume).
        main.speedFragment.removeAdListener();
        NativeAdLoader.getInstance().loadNativeAd(app, PrefUtil.getAdInfo(app, "home").getAdId());
        // A task at a time: a listener left behind shows each load and its show starts the next.
        for (int i = 0; i < 50 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(0, main.speedFragment.nativeAdLayout.getChildCount());
    }

    @Test
    public void nothingCachedStillNavigates() {
        // With no cached interstitial the navigation happens right away, without any looper time.
        AdRouter.getInstance().routeType = 2;
        AdShowUtil.showInterstitialAd(activity);
        assertTrue(startedMain());
        assertTrue(activity.isFinishing());

        // The start loader with an empty cache posts the router's navigation itself.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Route 1 starts MainActivity but leaves the calling activity running; this time the start
        // loader posts the navigation, so the looper must advance.
        AdRouter.getInstance().routeType = 1;
        AdShowUtil.showStartAd(activity);
        idleFor(300);
        assertTrue(startedMain());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void paidEventWhileConnectedReachesTheBackendAsAdPrice() {
        // Not connected: no paid listener is attached.
        String unit = PrefUtil.getAdInfo(app, "finish").getAdId();
        InterstitialAdLoader.getInstance().loadAd(app, unit);
        idleFor(0);
        assertNull(InterstitialAdLoader.getInstance().adCache.interstitialAd.getOnPaidEventListener());

        // State 1 counts as connected, and only then does a load attach a paid-event listener.
        ConnectionStateHandler.getInstance().state = 1;
        InterstitialAdLoader.getInstance().loadAd(app, unit);
        idleFor(0);
        InterstitialAd ad = InterstitialAdLoader.getInstance().adCache.interstitialAd;
        // The size before the event is the index of the entry this event adds.
        int adjustBefore = Adjust.adRevenues.size();
        // Precision 1 and a value of 250000 micros in USD; the same number must appear in the
        // upload body.
        ad.getOnPaidEventListener().onPaidEvent(new AdValue(1, "USD", 250000));
        assertEquals("finish", Adjust.adRevenues.get(adjustBefore).placement);
        // The upload runs on another thread, so the test polls until the backend has recorded a
        // request on this path.
        waitFor(() -> !backend.recorded("YAEkx4/TeDwcqMSx").isEmpty());
        List<String> uploads = backend.recorded("YAEkx4/TeDwcqMSx");
        // The last recorded body is used because earlier tests may have uploaded to the same path.
        String body = uploads.get(uploads.size() - 1);
        assertTrue(body, body.contains(unit) && body.contains("250000") && body.contains("USD"));
    }

    @Test
    public void routerActionsRunTheirBranch() {
        AdEventCallback callback = (AdEventCallback) InterstitialAdLoader.getInstance().callback;
        AdRouter router = AdRouter.getInstance();
        router.activity = activity;

        // The task reads routeType from the router each time it runs, so one callback serves every
        // branch below.
        router.routeType = 1;
        new AdDisplayTask(callback).run();
        assertTrue(startedMain());
        assertFalse(activity.isFinishing());

        router.routeType = 0;
        new AdDisplayTask(callback).run();
        // The intent from route 1 was consumed above, so false here means route 0 started nothing
        // new.
        assertTrue(activity.isFinishing());
        assertFalse(startedMain());

        // Route 5 needs a cached native ad, so the ads are loaded first.
        loadAll();
        router.routeType = 5;
        new AdDisplayTask(callback).run();
        assertTrue(router.adContainer.getChildAt(0) instanceof NativeAdView);

        // 6: the home ad, then the reconnect callback.
        boolean[] reconnected = {false};
        AdShowUtil.callback = new RetryConnectCallback(null) {
            @Override
            public void onConnectFinished() {
                reconnected[0] = true;
            }
        };
        router.routeType = 6;
        router.adContainer = new FrameLayout(activity);
        new AdDisplayTask(callback).run();
        assertTrue(router.adContainer.getChildAt(0) instanceof NativeAdView);
        assertTrue(reconnected[0]);

        // Outside 0..6 nothing happens.
        router.routeType = -1;
        router.adContainer = new FrameLayout(activity);
        new AdDisplayTask(callback).run();
        assertEquals(0, router.adContainer.getChildCount());

        // A task runs its own router's action into that router's containers, not the global one's.
        AdRouter own = new AdRouter();
        own.activity = activity;
        own.routeType = 6;
        own.adContainer = new FrameLayout(activity);
        // Loads again so a native ad is cached for this task.
        loadAll();
        new AdDisplayTask(new AdEventCallback(own)).run();
        assertTrue(own.adContainer.getChildAt(0) instanceof NativeAdView);
        // The global router's fresh container stays empty, so the task used only its own router.
        assertEquals(0, router.adContainer.getChildCount());
    }
}
