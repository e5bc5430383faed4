/*
 * Keeps one shared set of post-ad navigation data and starts loads for the start, finish, home and
 * report slots. loadAds reads each slot's AdInfo from prefs and checks its switch, its ad type and
 * the slot's state in AdSwitches. It then hands the unit id to the matching loader singleton. The
 * loaders write their progress back into AdSwitches, so calling loadAds again only re-requests
 * slots that were never loaded, failed or were already shown.
 */
package app.ads.display;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.lorvezo.khp.beans.ad.AdInfo;

import app.ads.nativead.InterstitialAdLoader;
import app.ads.nativead.NativeAdLoader;
import app.ads.nativead.OpenAdLoader;
import app.ads.nativead.ReportNativeAdLoader;
import app.ads.nativead.StartInterstitialAdLoader;
import app.proxy2.PrefUtil;

/**
 * Holds what happens after an ad (action code 0..6, the activity, the intent and the two
 * containers) and loads every configured ad slot.
 */
public class AdRouter {

    /**
     * volatile lets the double-checked getInstance see a fully built router without taking the
     * lock on every call.
     */
    public static volatile AdRouter instance;

    public Handler handler;

    public Activity activity;

    /**
     * 0 finish, 1 start intent, 2 start intent and finish, 3 home ad, 4 report ad, 5 extra native
     * ad, 6 home ad and reconnect; anything else does nothing.
     */
    public int routeType;

    public Intent intent;

    public FrameLayout adContainer;

    public FrameLayout bannerContainer;

    public AdRouter() {
        // Bound to the main looper, so anything posted through it runs on the UI thread whichever
        // thread posts it.
        handler = new Handler(Looper.getMainLooper());
    }

    public static AdRouter getInstance() {
        if (instance == null) {
            synchronized (AdRouter.class) {
                if (instance == null) {
                    instance = new AdRouter();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the activity ads are shown in; action, intent and containers set by the caller stay.
     */
    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * Loads each configured slot whose switch is on and that is neither loading (1) nor cached (2):
     * start app-open or interstitial, finish interstitial, home and report native. Banners load
     * when shown.
     */
    public void loadAds(Context context) {
        AdSwitches switches = AdSwitches.getInstance();
        AdInfo start = PrefUtil.getAdInfo(context, "start");
        // A state of 0 or 3 lets the slot load again. For example, after a start ad is shown its
        // state is 3, so the next loadAds call requests a new one. A null AdInfo means the slot
        // has no stored config and is skipped.
        if (start != null && start.isAdSwitch() && switches.startAdState != 1 && switches.startAdState != 2) {
            // Any other start type, even with the switch on, loads nothing.
            if ("admob_open".equals(start.getAdType())) {
                OpenAdLoader.getInstance().loadAd(context, start.getAdId());
            } else if ("admob_int".equals(start.getAdType())) {
                StartInterstitialAdLoader.getInstance().loadAd(context, start.getAdId());
            }
        }
        AdInfo finish = PrefUtil.getAdInfo(context, "finish");
        // The finish slot accepts only the interstitial type; other types load nothing.
        if (finish != null && finish.isAdSwitch() && "admob_int".equals(finish.getAdType())
                && switches.finishAdState != 1 && switches.finishAdState != 2) {
            InterstitialAdLoader.getInstance().loadAd(context, finish.getAdId());
        }
        AdInfo home = PrefUtil.getAdInfo(context, "home");
        // Home and report load only the native type "admob_nav", each through its own loader
        // singleton.
        if (home != null && home.isAdSwitch() && "admob_nav".equals(home.getAdType())
                && switches.homeAdState != 1 && switches.homeAdState != 2) {
            NativeAdLoader.getInstance().loadNativeAd(context, home.getAdId());
        }
        AdInfo report = PrefUtil.getAdInfo(context, "report");
        if (report != null && report.isAdSwitch() && "admob_nav".equals(report.getAdType())
                && switches.reportAdState != 1 && switches.reportAdState != 2) {
            ReportNativeAdLoader.getInstance().loadNativeAd(context, report.getAdId());
        }
    }

    /**
     * True when there is no native ad to show.
     */
    public boolean isMissing(NativeAd nativeAd) {
        return nativeAd == null;
    }
}
