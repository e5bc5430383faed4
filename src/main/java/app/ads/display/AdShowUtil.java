/*
 * Picks which ad to show at each point in the app and shows it: interstitial or open ads at the
 * start and finish points, native ads in the home and report containers, and adaptive banners.
 * Each entry method reads per-slot AdInfo through PrefUtil and the shared cache states and compare
 * flags in the AdSwitches singleton. When both competing slots are cached, it shows one based on
 * their weights. When nothing is cached, the interstitial paths do the routed next step stored in
 * AdRouter (routeType, intent and containers), and the native paths call fallbackAd. AdRouter.init
 * is called on every path before routing fields are read, and the static fallbackAd and callback
 * are shared by all callers.
 */
package app.ads.display;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;

import app.ads.banner.AdState;
import app.ads.banner.BannerAdListener;
import app.ads.nativead.AdInstanceHolder;
import app.client.core.nativead.HomeBannerAdListener;
import app.ads.nativead.InterstitialAdLoader;
import app.ads.nativead.NativeAdLoader;
import app.ads.nativead.OpenAdLoader;
import app.ads.nativead.ReportNativeAdLoader;
import app.ads.nativead.StartInterstitialAdLoader;
import app.client.core.proxy2.AdConfig;
import app.proxy2.PrefUtil;
import app.util.LogUtil;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.beans.ad.AdInfo;

/**
 * 广告对外统一核心工具
 */
public class AdShowUtil {
    /**
     * Lazily created singleton, volatile so the double-checked lock in getInstance sees a fully
     * built object.
     */
    public static volatile AdShowUtil instance;
    /**
     * Shared, process-wide hook called by the native-ad paths when no home or report native ad is
     * cached; when null those paths leave the container empty.
     */
    public static FallbackAd fallbackAd;
    /**
     * Told by route 6, after the home ad is shown, to restart the connection.
     */
    public static AdActionCallback callback;

    /**
     * 展示插屏广告
     *
     * @param activity
     */
    public static void showInterstitialAd(final Activity activity) {
        AdRouter.getInstance().init(activity);

        // AdRouter.init runs before any routing, because the fallbacks below read routeType,
        // intent, adContainer and bannerContainer from it.
        AdInfo startAdInfo = PrefUtil.getAdInfo(activity, "start");
        // Both slot configs are read before the branch, but finishAdInfo is only used when the
        // start type is admob_int.
        AdInfo finishAdInfo = PrefUtil.getAdInfo(activity, "finish");
        // Only an admob_int start slot competes with the finish interstitial here; any other start
        // type reduces the choice to the finish ad alone in the else branch.
        if ("admob_int".equals(startAdInfo.getAdType())) {
            // 状态值 2 表示对应广告已有缓存
            if (AdSwitches.getInstance().startAdState == 2 && AdSwitches.getInstance().finishAdState == 2) {
                // A strictly smaller finish weight hands off to the start ad, for example finish 3
                // and start 5 calls showStartAd, while finish 4 and start 4 goes to showDefaultAd.
                // The chosen method then re-checks background state and its own compare flag
                // before showing anything.
                if (finishAdInfo.getWeight() < startAdInfo.getWeight()) {
                    showStartAd(activity);
                } else {
                    showDefaultAd(activity);
                }
            } else if (AdSwitches.getInstance().startAdState == 2 && AdSwitches.getInstance().finishAdState != 2) {
                showStartAd(activity);
            } else if (AdSwitches.getInstance().startAdState != 2 && AdSwitches.getInstance().finishAdState == 2) {
                showDefaultAd(activity);
            } else {
                // With neither interstitial cached, the routed step runs directly: 0 finishes the
                // activity, 1 launches the stored intent, 2 launches it and finishes, 3 and 6 load
                // the home ad, 4 the report ad, 5 the extra native ad, and any other value does
                // nothing.
                if (activity == null) return;
                if (AdRouter.getInstance().routeType == 0) {
                    activity.finish();
                } else if (AdRouter.getInstance().routeType == 1) {
                    activity.startActivity(AdRouter.getInstance().intent);
                } else if (AdRouter.getInstance().routeType == 2) {
                    activity.startActivity(AdRouter.getInstance().intent);
                    activity.finish();
                } else if (AdRouter.getInstance().routeType == 3) {
                    showHomeAd(activity, AdRouter.getInstance().adContainer, AdRouter.getInstance().bannerContainer);
                } else if (AdRouter.getInstance().routeType == 4) {
                    showReportAd(activity, AdRouter.getInstance().adContainer, AdRouter.getInstance().bannerContainer);
                } else if (AdRouter.getInstance().routeType == 5) {
                    showExtraNativeAd(activity, AdRouter.getInstance().adContainer);
                } else if (AdRouter.getInstance().routeType == 6) {
                    // A null callback skips only the notification, not the home ad.
                    showHomeAd(activity, AdRouter.getInstance().adContainer, AdRouter.getInstance().bannerContainer);
                    if (callback == null) return;
                    callback.onConnectFinished();
                } else {
                    return;
                }
            }
        } else {
            // 仅显示finish广告
            if (AdSwitches.getInstance().finishAdState == 2) {
                // The finish ad is shown through showDefaultAd, so it is still subject to that
                // method's background check and compareFinishWithStart flag.
                showDefaultAd(activity);
            } else {
                // Same routeType dispatch as the both-missing case above, used when the finish ad
                // is not cached.
                if (activity == null) return;
                if (AdRouter.getInstance().routeType == 0) {
                    activity.finish();
                } else if (AdRouter.getInstance().routeType == 1) {
                    activity.startActivity(AdRouter.getInstance().intent);
                } else if (AdRouter.getInstance().routeType == 2) {
                    activity.startActivity(AdRouter.getInstance().intent);
                    activity.finish();
                } else if (AdRouter.getInstance().routeType == 3) {
                    showHomeAd(activity, AdRouter.getInstance().adContainer, AdRouter.getInstance().bannerContainer);
                } else if (AdRouter.getInstance().routeType == 4) {
                    showReportAd(activity, AdRouter.getInstance().adContainer, AdRouter.getInstance().bannerContainer);
                } else if (AdRouter.getInstance().routeType == 5) {
                    showExtraNativeAd(activity, AdRouter.getInstance().adContainer);
                } else if (AdRouter.getInstance().routeType == 6) {
                    showHomeAd(activity, AdRouter.getInstance().adContainer, AdRouter.getInstance().bannerContainer);
                    if (callback == null) return;
                    callback.onConnectFinished();
                } else {
                    return;
                }
            }
        }
    }

    /**
     * 展示额外的原生广告
     *
     * @param activity
     */
    public static void showExtraNativeAd(final Activity activity, final FrameLayout layout) {
        // Fills one container with whichever native ad is cached, choosing between the home and
        // report loaders by weight when both are.
        Log.d("AdFlowLog", "showExtraNativeAd");
        // Init runs here even though no routing field is read, keeping AdRouter ready for any
        // loader callback that does.
        AdRouter.getInstance().init(activity);
        AdInfo homeInfo = PrefUtil.getAdInfo(activity, "home");
        AdInfo reportInfo = PrefUtil.getAdInfo(activity, "report");
        // A state of 2 on both slots means both native ads are ready; the weight comparison below
        // only runs in that case.
        if (AdSwitches.getInstance().homeAdState == 2 && AdSwitches.getInstance().reportAdState == 2) {
            // When the weights are equal, the report ad wins. Only a strictly larger home
            // weight picks NativeAdLoader.
            if (homeInfo.getWeight() > reportInfo.getWeight()) {
                NativeAdLoader.getInstance().showNativeAd(activity, layout);
            } else {
                ReportNativeAdLoader.getInstance().showNativeAd(activity, layout);
            }
        } else if (AdSwitches.getInstance().homeAdState == 2 && AdSwitches.getInstance().reportAdState != 2) {
            NativeAdLoader.getInstance().showNativeAd(activity, layout);
        } else if (AdSwitches.getInstance().homeAdState != 2 && AdSwitches.getInstance().reportAdState == 2) {
            ReportNativeAdLoader.getInstance().showNativeAd(activity, layout);
        } else {
            // When neither native ad is cached and fallbackAd is null, the container is left
            // empty.
            if (fallbackAd != null) {
                // The fallback is only reached when both native states differ from 2, so a
                // half-cached pair never gets here.
                Log.d("AdFlowLog", "额外广告 没有home和report原生广告的缓存");
                fallbackAd.handle();
            }
        }
    }

    /**
     * 默认广告加载
     *
     * @param activity
     */
    public static void showDefaultAd(final Activity activity) {
        // If the app is in the background, nothing happens at all: no ad and no routed step, so
        // the pending navigation is not performed on this call.
        if (MyApplication.instance.inBackground) return;
        AdRouter.getInstance().init(activity);
        // When compareFinishWithStart is off, only the finish interstitial is considered and the
        // start cache is ignored.
        if (AdSwitches.getInstance().compareFinishWithStart) {
            if (AdSwitches.getInstance().finishAdState == 2 && AdSwitches.getInstance().startAdState == 2) {
                AdInfo finishAdInfo = PrefUtil.getAdInfo(activity, "finish");
                AdInfo startAdInfo = PrefUtil.getAdInfo(activity, "start");
                // Ties go to the finish loader here: finish 5 and start 5 shows
                // InterstitialAdLoader, finish 2 and start 5 shows StartInterstitialAdLoader.
                if (finishAdInfo.getWeight() < startAdInfo.getWeight()) {
                    StartInterstitialAdLoader.getInstance().showAd(activity);
                } else {
                    InterstitialAdLoader.getInstance().showAd(activity);
                }
            } else if (AdSwitches.getInstance().finishAdState == 2 && AdSwitches.getInstance().startAdState != 2) {
                InterstitialAdLoader.getInstance().showAd(activity);
            } else if (AdSwitches.getInstance().finishAdState != 2 && AdSwitches.getInstance().startAdState == 2) {
                StartInterstitialAdLoader.getInstance().showAd(activity);
            } else {
                // Neither interstitial is cached, so the stored routeType decides the next step
                // instead of an ad.
                if (activity == null) return;
                if (AdRouter.getInstance().routeType == 0) {
                    activity.finish();
                } else if (AdRouter.getInstance().routeType == 1) {
                    activity.startActivity(AdRouter.getInstance().intent);
                } else if (AdRouter.getInstance().routeType == 2) {
                    activity.startActivity(AdRouter.getInstance().intent);
                    activity.finish();
                } else if (AdRouter.getInstance().routeType == 3) {
                    showHomeAd(activity, AdRouter.getInstance().adContainer, AdRouter.getInstance().bannerContainer);
                } else if (AdRouter.getInstance().routeType == 4) {
                    showReportAd(activity, AdRouter.getInstance().adContainer, AdRouter.getInstance().bannerContainer);
                } else if (AdRouter.getInstance().routeType == 5) {
                    showExtraNativeAd(activity, AdRouter.getInstance().adContainer);
                } else if (AdRouter.getInstance().routeType == 6) {
                    showHomeAd(activity, AdRouter.getInstance().adContainer, AdRouter.getInstance().bannerContainer);
                    if (callback == null) return;
                    callback.onConnectFinished();
                } else {
                    return;
                }
            }
        } else {
            // Without comparison, only a cached finish ad (state 2) is shown; otherwise the routed
            // step runs.
            if (AdSwitches.getInstance().finishAdState == 2) {
                InterstitialAdLoader.getInstance().showAd(activity);
            } else {
                // Null activity returns before any routed step, since every branch below needs it.
                if (activity == null) return;
                if (AdRouter.getInstance().routeType == 0) {
                    activity.finish();
                } else if (AdRouter.getInstance().routeType == 1) {
                    activity.startActivity(AdRouter.getInstance().intent);
                } else if (AdRouter.getInstance().routeType == 2) {
                    activity.startActivity(AdRouter.getInstance().intent);
                    activity.finish();
                } else if (AdRouter.getInstance().routeType == 3) {
                    showHomeAd(activity, AdRouter.getInstance().adContainer, AdRouter.getInstance().bannerContainer);
                } else if (AdRouter.getInstance().routeType == 4) {
                    showReportAd(activity, AdRouter.getInstance().adContainer, AdRouter.getInstance().bannerContainer);
                } else if (AdRouter.getInstance().routeType == 5) {
                    showExtraNativeAd(activity, AdRouter.getInstance().adContainer);
                } else if (AdRouter.getInstance().routeType == 6) {
                    showHomeAd(activity, AdRouter.getInstance().adContainer, AdRouter.getInstance().bannerContainer);
                    if (callback == null) return;
                    callback.onConnectFinished();
                } else {
                    return;
                }
            }
        }
    }

    /**
     * 加载主页广告
     *
     * @param activity
     * @param nativeView
     */
    public static void showHomeAd(final Activity activity, final FrameLayout nativeView, FrameLayout bannerLayout) {
        // Clears, reads config, then branches on the home slot type. admob_nav loads a native ad
        // into nativeView, and admob_ban adds an adaptive banner to bannerLayout.
        Log.d("AdFlowLog", "ShowAdUtil showHomeAd");
        // The previous native view is destroyed and removed first, so each call starts from an
        // empty container; the first child is expected to be a NativeAdView.
        if (nativeView != null && nativeView.getChildCount() > 0) {
            ((NativeAdView) nativeView.getChildAt(0)).destroy();
            nativeView.removeAllViews();
        }

        // Init comes after the container is cleared, so a missing config below still leaves the
        // container empty.
        AdRouter.getInstance().init(activity);
        // 获取配置
        AdInfo homeInfo = PrefUtil.getAdInfo(activity, "home");
        AdInfo reportInfo = PrefUtil.getAdInfo(activity, "report");
        // Returns silently when either slot config is missing, even for a banner home type that
        // does not use reportInfo.
        if (homeInfo == null || reportInfo == null) {
            return;
        }

        String homeType = homeInfo.getAdType();
        int homeWeight = homeInfo.getWeight();
        // Only the banner branch reads the home switch; the native branch ignores it.
        boolean homeSwitchOn = homeInfo.isAdSwitch();

        String reportAdType = reportInfo.getAdType();
        int reportWeight = reportInfo.getWeight();

        // Home types other than admob_nav and admob_ban do nothing beyond the clearing above.
        if ("admob_nav".equals(homeType)) {
            if ("admob_nav".equals(reportAdType)) {
                // Only when both slots are native and compareHomeWithReport is on do the two
                // loaders compete by weight.
                if (AdSwitches.getInstance().compareHomeWithReport) {
                    if (AdSwitches.getInstance().homeAdState == 2 && AdSwitches.getInstance().reportAdState == 2) {
                        // Ties go to the home loader here, the reverse of showReportAd and
                        // showExtraNativeAd, where ties go to the report ad.
                        if (homeWeight < reportWeight) {
                            // Example: home 2 and report 6 shows the report loader; home 6 and
                            // report 6 shows the home loader.
                            ReportNativeAdLoader.getInstance().showNativeAd(activity, nativeView);
                        } else {
                            NativeAdLoader.getInstance().showNativeAd(activity, nativeView);
                        }
                    } else if (AdSwitches.getInstance().homeAdState == 2 && AdSwitches.getInstance().reportAdState != 2) {
                        NativeAdLoader.getInstance().showNativeAd(activity, nativeView);
                    } else if (AdSwitches.getInstance().homeAdState != 2 && AdSwitches.getInstance().reportAdState == 2) {
                        ReportNativeAdLoader.getInstance().showNativeAd(activity, nativeView);
                    } else {
                        Log.d("AdFlowLog", "没有home和report原生广告的缓存");
                        if (fallbackAd == null) return;
                        fallbackAd.handle();
                    }
                } else {
                    // With comparison off, only the home loader is used, and only when its state
                    // is 2.
                    if (AdSwitches.getInstance().homeAdState == 2) {
                        // If isMissing reports true for the loader's current nativeAd, the method
                        // returns without showing anything.
                        if (AdRouter.getInstance().isMissing(NativeAdLoader.getInstance().adCache.nativeAd)) return;
                        NativeAdLoader.getInstance().showNativeAd(activity, nativeView);
                    } else {
                        Log.d("AdFlowLog", "没有home原生广告的缓存");
                        if (fallbackAd == null) return;
                        fallbackAd.handle();
                    }
                }
            } else {
                // Report slot is not native, so the home native ad stands alone under the same
                // cache and isMissing checks.
                if (AdSwitches.getInstance().homeAdState == 2) {
                    if (AdRouter.getInstance().isMissing(NativeAdLoader.getInstance().adCache.nativeAd)) return;
                    NativeAdLoader.getInstance().showNativeAd(activity, nativeView);
                } else {
                    Log.d("AdFlowLog", "没有home原生广告的缓存");
                    if (fallbackAd == null) return;
                    fallbackAd.handle();
                }
            }
        } else if ("admob_ban".equals(homeType)) {
            // A switched-off banner slot tears down any banner already in the container and shows
            // nothing.
            if (!homeSwitchOn) {
                if (bannerLayout != null && bannerLayout.getChildCount() > 0) {
                    ((AdView) bannerLayout.getChildAt(0)).destroy();
                    bannerLayout.removeAllViews();
                }
                return;
            }
            // No container means nowhere to place the banner.
            if (bannerLayout == null) return;
            // An existing child means a banner is already showing, so this call leaves it in
            // place.
            if (bannerLayout.getChildCount() > 0) return;
            // Double-checked lazy creation of the shared holder passed to the banner listener.
            if (AdInstanceHolder.instance == null) {
                synchronized (AdInstanceHolder.class) {
                    if (AdInstanceHolder.instance == null) {
                        AdInstanceHolder.instance = new AdInstanceHolder();
                    }
                }
            }
            AdInstanceHolder holder = AdInstanceHolder.instance;
            // The ad unit ID is re-read from the home slot config on each call.
            String adId = PrefUtil.getAdInfo(activity, "home").getAdId();
            // Always creates a new AdView. Reuse is prevented only by the child-count check
            // above.
            AdView bannerView = new AdView(activity);
            bannerView.setAdUnitId(adId);
            // 按容器宽度计算自适应尺寸，未布局时用屏幕宽度
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            defaultDisplay.getMetrics(metrics);
            float density = metrics.density;
            // The width in pixels is turned into dp for the adaptive size. For example, a
            // 720-pixel container at density 2.0 gives 360 dp, and an unlaid-out container (width
            // 0) on a 1080-pixel screen at density 3.0 also gives 360 dp.
            float width = bannerLayout.getWidth();
            bannerView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) ((width == 0.0F ? metrics.widthPixels : width) / density)));
            AdRequest.Builder builder = new AdRequest.Builder();
            bannerView.loadAd(builder.build());
            Log.d("AdFlowLog", "展示banner ID:" + adId);
            // True only when AdConfig's bannerMode is 1 and the user is not ad-free; the listener
            // receives this value.
            boolean bannerModeActive = AdConfig.getInstance().bannerMode == 1 && !PrefUtil.isAdFree(activity);
            bannerView.setAdListener(new HomeBannerAdListener(holder, adId, bannerModeActive, bannerView, adId, activity, bannerLayout));
        }
    }

    /**
     * 加载report广告
     *
     * @param activity
     */
    public static void showReportAd(final Activity activity, final FrameLayout nativeView, FrameLayout bannerLayout) {
        // Mirror of showHomeAd for the report slot: admob_nav loads a native ad, and ssbanner
        // loads a collapsible banner or, without a banner container, a home native ad.
        LogUtil.log("AdFlowLog", "ShowAdUtil showReportAd");
        // Old native view is destroyed and removed before anything else, as in showHomeAd.
        if (nativeView != null && nativeView.getChildCount() > 0) {
            ((NativeAdView) nativeView.getChildAt(0)).destroy();
            nativeView.removeAllViews();
        }

        AdRouter.getInstance().init(activity);
        AdInfo homeInfo = PrefUtil.getAdInfo(activity, "home");
        AdInfo reportInfo = PrefUtil.getAdInfo(activity, "report");
        // Missing config returns with the native container already cleared.
        if (reportInfo == null || homeInfo == null) return;
        String reportType = reportInfo.getAdType();
        // Report types other than admob_nav and ssbanner do nothing after clearing.
        if ("admob_nav".equals(reportType)) {
            // admob_nav
            if ("admob_nav".equals(homeInfo.getAdType())) {
                if (AdSwitches.getInstance().compareHomeWithReport) {
                    if (AdSwitches.getInstance().homeAdState == 2 && AdSwitches.getInstance().reportAdState == 2) {
                        // Equal weights pick the report ad.
                        if (homeInfo.getWeight() > reportInfo.getWeight()) {
                            NativeAdLoader.getInstance().showNativeAd(activity, nativeView);
                        } else {
                            ReportNativeAdLoader.getInstance().showNativeAd(activity, nativeView);
                        }
                    } else if (AdSwitches.getInstance().homeAdState == 2 && AdSwitches.getInstance().reportAdState != 2) {
                        NativeAdLoader.getInstance().showNativeAd(activity, nativeView);
                    } else if (AdSwitches.getInstance().homeAdState != 2 && AdSwitches.getInstance().reportAdState == 2) {
                        ReportNativeAdLoader.getInstance().showNativeAd(activity, nativeView);
                    } else {
                        LogUtil.log("AdFlowLog", "没有report和home原生广告的缓存");
                        if (fallbackAd == null) return;
                        fallbackAd.handle();
                    }
                } else {
                    // With comparison off, only a cached report ad is shown, subject to the
                    // isMissing check on its current native ad.
                    if (AdSwitches.getInstance().reportAdState == 2) {
                        if (AdRouter.getInstance().isMissing(ReportNativeAdLoader.getInstance().adCache.nativeAd)) return;
                        ReportNativeAdLoader.getInstance().showNativeAd(activity, nativeView);
                    } else {
                        LogUtil.log("AdFlowLog", "没有report原生广告的缓存");
                        if (fallbackAd == null) return;
                        fallbackAd.handle();
                    }
                }
            } else {
                // Home slot is not native, so the report loader is the only candidate.
                if (AdSwitches.getInstance().reportAdState == 2) {
                    if (AdRouter.getInstance().isMissing(ReportNativeAdLoader.getInstance().adCache.nativeAd)) return;
                    LogUtil.log("AdFlowLog", "7777777777777");
                    ReportNativeAdLoader.getInstance().showNativeAd(activity, nativeView);
                } else {
                    LogUtil.log("AdFlowLog", "没有report原生广告的缓存");
                    if (fallbackAd == null) return;
                    fallbackAd.handle();
                }
            }
        } else if ("ssbanner".equals(reportType)) {
            // ssbanner
            if (bannerLayout != null) {
                // The home slot's switch, not the report slot's, decides whether the report banner
                // is loaded or removed.
                if (homeInfo.isAdSwitch()) {
                    // A banner already in the container is left as is.
                    if (bannerLayout.getChildCount() > 0) return;
                    // Double-checked lazy creation of the shared AdState that guards banner
                    // loading.
                    if (AdState.instance == null) {
                        synchronized (AdState.class) {
                            if (AdState.instance == null) {
                                AdState.instance = new AdState();
                            }
                        }
                    }
                    AdState state = AdState.instance;
                    String adId = reportInfo.getAdId();
                    // While loading is true, further calls create no new AdView. It is set before
                    // the view is built, so a second call during this load is skipped.
                    if (!state.loading) {
                        Log.v("AdFlowLog", "advertisement 开始拉取 report 伸缩banner");
                        state.loading = true;
                        AdView bannerView = new AdView(activity);
                        // 未带发布者前缀的广告位ID补全前缀
                        String unitId = !adId.contains("ca-app-pub-0000000000000000/")
                                && !adId.contains("ca-app-pub-3940256099942544/")
                                ? LogUtil.concat("ca-app-pub-0000000000000000/", adId) : adId;
                        bannerView.setAdUnitId(unitId);
                        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
                        DisplayMetrics metrics = new DisplayMetrics();
                        defaultDisplay.getMetrics(metrics);
                        float density = metrics.density;
                        float width = bannerLayout.getWidth();
                        // Same pixel-to-dp sizing as the home banner, falling back to screen width
                        // when the container has not been laid out.
                        bannerView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity,
                                (int) ((width == 0.0F ? metrics.widthPixels : width) / density)));
                        Bundle bundle = new Bundle();
                        // This extra asks the AdMob adapter for a collapsible banner anchored to
                        // the bottom. It only reaches the network through addNetworkExtrasBundle below.
                        bundle.putString("collapsible", "bottom");
                        AdRequest.Builder builder = new AdRequest.Builder();
                        builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
                        bannerView.loadAd(builder.build());
                        // The listener gets the shared state, the final unit ID and the container
                        // to place the loaded banner into.
                        bannerView.setAdListener(new BannerAdListener(state, unitId, activity, bannerView, bannerLayout));
                    }
                } else {
                    // Switch off: an existing banner is destroyed and removed.
                    if (bannerLayout.getChildCount() > 0) {
                        ((AdView) bannerLayout.getChildAt(0)).destroy();
                        bannerLayout.removeAllViews();
                    }
                }
            } else {
                // With no banner container, a home native ad is shown only if the home type is
                // admob_nav; this branch checks reportAdState but shows NativeAdLoader's ad into
                // nativeView.
                if ("admob_nav".equals(homeInfo.getAdType())) {
                    if (AdSwitches.getInstance().reportAdState == 2) {
                        if (AdRouter.getInstance().isMissing(NativeAdLoader.getInstance().adCache.nativeAd)) return;
                        NativeAdLoader.getInstance().showNativeAd(activity, nativeView);
                    }
                }
            }
        }
    }

    /**
     * 加载启动页广告
     *
     * @param activity
     */
    public static void showStartAd(final Activity activity) {
        // Logs the full call stack of each call, so the caller of showStartAd can be traced in the
        // AdFlowLog output.
        Log.d("AdFlowLog", LogUtil.newBuilder("ShowAdUtil showStartAd stack:::::::")
                .append(Log.getStackTraceString(new Throwable())).toString());
        // In the background, nothing is shown and no continuation runs.
        if (MyApplication.instance.inBackground) return;

        AdRouter.getInstance().init(activity);
        AdInfo startAdInfo = PrefUtil.getAdInfo(activity, "start");
        AdInfo finishAdInfo = PrefUtil.getAdInfo(activity, "finish");

        // When compareStartWithFinish is off, only the start ad is considered, and it is shown
        // without checking its cache state.
        if (AdSwitches.getInstance().compareStartWithFinish) {
            if (AdSwitches.getInstance().startAdState == 2 && AdSwitches.getInstance().finishAdState == 2) {
                // Ties go to the start ad here: start 5 and finish 5 shows the start ad, start 3
                // and finish 5 shows the finish interstitial. A start type other than admob_open
                // or admob_int shows nothing.
                if (finishAdInfo.getWeight() <= startAdInfo.getWeight()) {
                    if ("admob_open".equals(startAdInfo.getAdType())) {
                        OpenAdLoader.getInstance().showAd(activity);
                    } else if ("admob_int".equals(startAdInfo.getAdType())) {
                        StartInterstitialAdLoader.getInstance().showAd(activity);
                    }
                } else {
                    InterstitialAdLoader.getInstance().showAd(activity);
                }
            } else if (AdSwitches.getInstance().startAdState != 2 && AdSwitches.getInstance().finishAdState == 2) {
                // Only the finish ad is cached, so it is shown whatever the start type.
                InterstitialAdLoader.getInstance().showAd(activity);
            } else if (AdSwitches.getInstance().startAdState == 2 && AdSwitches.getInstance().finishAdState != 2) {
                // Only the start ad is cached; its type picks the open-ad or interstitial loader.
                if ("admob_open".equals(startAdInfo.getAdType())) {
                    OpenAdLoader.getInstance().showAd(activity);
                } else if ("admob_int".equals(startAdInfo.getAdType())) {
                    StartInterstitialAdLoader.getInstance().showAd(activity);
                }
            } else {
                // Neither ad is cached, so no ad is shown and the start loader's callback
                // continues the flow instead.
                if ("admob_open".equals(startAdInfo.getAdType())) {
                    AdLoadCallback startCallback = (AdLoadCallback) OpenAdLoader.getInstance().callback;
                    // When neither ad is cached and the start type is admob_open, the open-ad
                    // callback is continued after a 200 ms delay on its host handler.
                    // OpenAdLoader's callback must be an AdLoadCallback here.
                    startCallback.state.handler.postDelayed(new FinishOrStartTask(startCallback), 200L);
                } else {
                    // For non-open start types, the startAdState is logged, then the start
                    // interstitial loader's callback is cast to HomeAdDisplayCallback and asked to
                    // show the home ad directly.
                    Log.d("AdFlowLog", LogUtil.newBuilder("ShowAdUtil onAdClose:")
                            .append(AdSwitches.getInstance().startAdState).toString());
                    ((HomeAdDisplayCallback) StartInterstitialAdLoader.getInstance().callback).showHomeAd();
                }
            }
        } else {
            // No comparison: the start ad type alone selects the loader; other types show nothing.
            if ("admob_open".equals(startAdInfo.getAdType())) {
                OpenAdLoader.getInstance().showAd(activity);
            } else if ("admob_int".equals(startAdInfo.getAdType())) {
                StartInterstitialAdLoader.getInstance().showAd(activity);
            }
        }
    }

    /**
     * 单例
     *
     * @return 对象实例
     */
    public static AdShowUtil getInstance() {
        // Double-checked locking: the synchronized block is entered only while instance is null,
        // and the second check stops two threads from both creating it.
        if (instance == null) {
            synchronized (AdShowUtil.class) {
                if (instance == null) {
                    instance = new AdShowUtil();
                }
            }
        }
        return instance;
    }


    /**
     * Receives onConnectFinished from every routeType 6 dispatch, after the home ad has been
     * requested.
     */
    public interface AdActionCallback{
        void onConnectFinished();
    }

    /**
     * Called when no native ad is cached for the requested slot, letting the caller supply its own
     * content.
     */
    public interface FallbackAd {
        void handle();
    }
}
