/*
 * Chooses which ads to show when the user comes back to the home screen. The choice rests on
 * static origin flags in AdFlags, the current tab, config switches and MyApplication's proxyReady.
 * onReturnToHome first tears down any native ad view, then tests the origin flags in a fixed
 * priority order and clears only the flag group it matched. If that group's return-ad switch is
 * on, it records a routeType on the AdRouter singleton, hands the router the containers and
 * activity, and requests an interstitial. Otherwise it shows the home ads or the extra native ad
 * directly. pendingReturn covers returns where no origin flag is set, and resetReturnFlags clears
 * every origin flag at once.
 */
package app.ads.display;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.beans.resp.ConfigModel;

import app.proxy.AdFlags;
import app.proxy2.InstanceProvider;
import app.proxy2.PrefUtil;
import app.util.LogUtil;
import common.config.ConfigDefaults;

public class MainAdUtil {

    /**
     * Shared static state read only when no origin flag is set: true makes onReturnToHome show the
     * home ads (tab 0) or the extra native ad, while false shows nothing. It is cleared in that
     * branch and before any interstitial. The early returns in the other branches leave it
     * unchanged, so it can still act on a later call.
     */
    public static boolean pendingReturn;

    // Decides, by the page the user came back from, whether a return interstitial or the home ads are shown.
    public static void onReturnToHome(Activity activity, FrameLayout nativeLayout, FrameLayout bannerLayout, int tab) {

        // Destroys and detaches the previous native ad before a new one can be added. The cast
        // requires the first child to be a NativeAdView, and a null or empty layout skips this
        // step.
        if (nativeLayout != null && nativeLayout.getChildCount() > 0) {
            ((NativeAdView) nativeLayout.getChildAt(0)).destroy();
            InstanceProvider.getInstance().printLog("MainActivityAdUtil removeAllViews");
            nativeLayout.removeAllViews();
        }
        // Origin flags are tested in priority order and only the matched group is cleared.
        // Example: with proxyChanged and fromReport both true, this call takes the proxyChanged
        // branch and leaves fromReport true, so the next call takes the report branch.
        if (AdFlags.fromSplash) {
            LogUtil.w("KahoLog", "\u4ece\u542f\u52a8\u9875\u8fdb\u5165\u5230\u9996\u9875");
            AdFlags.fromSplash = false;
            // With a nonzero tab, only the extra native ad can appear, and only when the fragment
            // native switch is on. With zero, the home ads are shown.
            if (tab != 0) {
                if (PrefUtil.getFragmentNativeSwitch(MyApplication.instance)) {
                    AdShowUtil.showExtraNativeAd(activity, nativeLayout);
                }
                return;
            } else {
                AdShowUtil.showHomeAd(activity, nativeLayout, bannerLayout);
                return;
            }
        } else {
            // Both origins are handled alike and both flags are cleared together, even if only one
            // was set.
            if (AdFlags.fromAiAnalysis || AdFlags.fromShareFeedback) {
                LogUtil.w("KahoLog", "\u4eceAI\u5206\u6790\u6216\u5206\u4eab\u53cd\u9988\u8fd4\u56de\u5230\u9996\u9875");
                AdFlags.fromAiAnalysis = false;
                AdFlags.fromShareFeedback = false;
                MyApplication instance = MyApplication.instance;
                boolean showAd;
                // The switch comes from the stored config, or from ConfigDefaults when none is
                // stored. Any exception while reading turns the return ad off.
                try {
                    ConfigModel model = PrefUtil.getGlobalConfig(instance);
                    showAd = model != null ? model.getNavigationBarreturnadSwitch() : ConfigDefaults.getDefaults(instance).getNavigationBarreturnadSwitch();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logException(e, LogUtil.newBuilder("getHomeBarFunctionReturnAdSwitch Exception:"), InstanceProvider.getInstance(), "KahoLog");
                    showAd = false;
                }
                // Every showAd path only sets routeType and then falls through to the interstitial
                // at the end. Here -1 is set when the fragment native switch is off.
                if (showAd) {
                    if (tab != 0) {
                        if (PrefUtil.getFragmentNativeSwitch(MyApplication.instance)) {
                            AdRouter.getInstance().routeType = 5;
                        } else {
                            AdRouter.getInstance().routeType = -1;
                        }
                    } else if (!MyApplication.instance.proxyReady) {
                        AdRouter.getInstance().routeType = 3;
                    } else {
                        AdRouter.getInstance().routeType = 6;
                    }
                } else {
                    // With the switch off no interstitial is requested and the matching ad is
                    // shown right away.
                    if (tab != 0) {
                        if (PrefUtil.getFragmentNativeSwitch(MyApplication.instance)) {
                            AdShowUtil.showExtraNativeAd(activity, nativeLayout);
                        }
                        return;
                    } else if (!MyApplication.instance.proxyReady) {
                        AdShowUtil.showHomeAd(activity, nativeLayout, bannerLayout);
                        return;
                    } else {
                        // When proxyReady is true, the callback's onConnectFinished runs before
                        // the home ads are shown; with proxyReady false only the home ads are
                        // shown.
                        AdShowUtil.callback.onConnectFinished();
                        AdShowUtil.showHomeAd(activity, nativeLayout, bannerLayout);
                        return;
                    }
                }
            } else if (AdFlags.proxyChanged) {
                LogUtil.w("KahoLog", "\u4ece\u8282\u70b9\u5217\u8868\u9875\u8fd4\u56de\u5230\u9996\u9875");
                AdFlags.proxyChanged = false;
                // Unlike the branch above, a missing stored config means the return ad is off,
                // with no fallback to ConfigDefaults and no catch around the read.
                ConfigModel model = PrefUtil.getGlobalConfig(MyApplication.instance);
                if (model != null ? model.getKaho_vplist_back_ad() : false) {
                    if (tab != 0) {
                        if (PrefUtil.getFragmentNativeSwitch(MyApplication.instance)) {
                            AdRouter.getInstance().routeType = 5;
                        } else {
                            AdRouter.getInstance().routeType = -1;
                        }
                    } else if (!MyApplication.instance.proxyReady) {
                        AdRouter.getInstance().routeType = 3;
                    } else {
                        AdRouter.getInstance().routeType = 6;
                    }
                } else {
                    if (tab != 0) {
                        if (PrefUtil.getFragmentNativeSwitch(MyApplication.instance)) {
                            AdShowUtil.showExtraNativeAd(activity, nativeLayout);
                        }
                        return;
                    } else if (!MyApplication.instance.proxyReady) {
                        AdShowUtil.showHomeAd(activity, nativeLayout, bannerLayout);
                        return;
                    } else {
                        AdShowUtil.callback.onConnectFinished();
                        AdShowUtil.showHomeAd(activity, nativeLayout, bannerLayout);
                        return;
                    }
                }
            } else if (AdFlags.fromReport) {
                LogUtil.w("KahoLog", "\u4ece\u62a5\u544a\u9875\u8fd4\u56de\u5230\u9996\u9875");
                AdFlags.fromReport = false;
                // As in the proxy branch, a null stored config turns the report return ad off.
                ConfigModel model = PrefUtil.getGlobalConfig(MyApplication.instance);
                // Here a zero tab always gives 3, whatever proxyReady is.
                if (model != null ? model.getKaho_report_back_ad() : false) {
                    if (tab != 0) {
                        if (PrefUtil.getFragmentNativeSwitch(MyApplication.instance)) {
                            AdRouter.getInstance().routeType = 5;
                        } else {
                            AdRouter.getInstance().routeType = -1;
                        }
                    } else {
                        AdRouter.getInstance().routeType = 3;
                    }
                } else {
                    // Without the return ad, tab 0 shows the home ads without checking proxyReady
                    // or calling onConnectFinished. Other tabs show the extra native ad only when
                    // the fragment native switch is on.
                    if (tab == 0) {
                        AdShowUtil.showHomeAd(activity, nativeLayout, bannerLayout);
                        return;
                    }
                    if (PrefUtil.getFragmentNativeSwitch(MyApplication.instance)) {
                        AdShowUtil.showExtraNativeAd(activity, nativeLayout);
                    }
                    return;
                }
            } else if (AdFlags.fromSpeedTestResult || AdFlags.fromLocationResult) {
                LogUtil.w("KahoLog", "\u4ece\u6d4b\u901f\u7ed3\u679c\u9875\u3001\u5b9a\u4f4d\u7ed3\u679c\u9875\u8fd4\u56de\u5230\u9996\u9875");
                AdFlags.fromSpeedTestResult = false;
                AdFlags.fromLocationResult = false;
                MyApplication instance = MyApplication.instance;
                boolean showAd;
                try {
                    // Same read, fallback and exception rule as the AI branch, but for the home
                    // additional return ad switch. As in the report branch, a zero tab routes with
                    // 3 whatever proxyReady is.
                    ConfigModel model = PrefUtil.getGlobalConfig(instance);
                    showAd = model != null ? model.getHomeadditionalreturnadswitch() : ConfigDefaults.getDefaults(instance).getHomeadditionalreturnadswitch();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logException(e, LogUtil.newBuilder("getHomeExtraFunctionReturnAdSwitch Exception:"), InstanceProvider.getInstance(), "KahoLog");
                    showAd = false;
                }
                if (showAd) {
                    if (tab != 0) {
                        if (PrefUtil.getFragmentNativeSwitch(MyApplication.instance)) {
                            AdRouter.getInstance().routeType = 5;
                        } else {
                            AdRouter.getInstance().routeType = -1;
                        }
                    } else {
                        AdRouter.getInstance().routeType = 3;
                    }
                } else {
                    if (tab == 0) {
                        AdShowUtil.showHomeAd(activity, nativeLayout, bannerLayout);
                        return;
                    }
                    if (PrefUtil.getFragmentNativeSwitch(MyApplication.instance)) {
                        AdShowUtil.showExtraNativeAd(activity, nativeLayout);
                    }
                    return;
                }
            } else {
                LogUtil.w("KahoLog", "AAAAAAAAAAA");
                // No origin flag is set, so pendingReturn alone decides whether any ad is shown.
                // When it is false, the call shows nothing and changes no state.
                if (pendingReturn) {
                    LogUtil.w("KahoLog", "BBBBBBBBBBBB");
                    pendingReturn = false;
                    if (tab != 0) {
                        if (PrefUtil.getFragmentNativeSwitch(MyApplication.instance)) {
                            AdShowUtil.showExtraNativeAd(activity, nativeLayout);
                        }
                        return;
                    }
                    AdShowUtil.showHomeAd(activity, nativeLayout, bannerLayout);
                    return;
                }
                return;
            }
        }
        // Reached only when a return ad is enabled. The containers and activity are stored on the
        // router before the interstitial is requested.
        pendingReturn = false;
        // pendingReturn is cleared just above, so a later call with no origin flag set shows
        // nothing unless the flag is set again.
        AdRouter.getInstance().adContainer = nativeLayout;
        AdRouter.getInstance().bannerContainer = bannerLayout;
        AdRouter.getInstance().activity = activity;
        AdShowUtil.showInterstitialAd(activity);
    }

    /**
     * Lets callers arm the fallback in onReturnToHome that runs when no origin flag is set.
     */
    public static void setPendingReturn(boolean pendingReturn) {
        MainAdUtil.pendingReturn = pendingReturn;
    }

    /**
     * Clears all seven origin flags so the next onReturnToHome call reaches the pendingReturn
     * fallback. pendingReturn itself and AdRouter's routeType are left unchanged.
     */
    public static void resetReturnFlags() {
        AdFlags.fromSplash = false;
        AdFlags.fromAiAnalysis = false;
        AdFlags.fromShareFeedback = false;
        AdFlags.proxyChanged = false;
        AdFlags.fromReport = false;
        AdFlags.fromSpeedTestResult = false;
        AdFlags.fromLocationResult = false;
    }
}
