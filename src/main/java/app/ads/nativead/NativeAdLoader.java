/*
 * Loads one AdMob native ad for the home position, keeps it in adCache, and later inflates it into
 * a layout. loadNativeAd records progress in AdSwitches.homeAdState and sends Adjust events for
 * the request, the load and clicks. When the connection state is 1 and the package is not
 * blacklisted, it also attaches a paid-event listener that uploads the ad value and reports
 * revenue to Adjust. showNativeAd uses up the cached ad by clearing adCache, and if statusCallback
 * is set it asks that callback's state to load ads again. Callers learn each load outcome through
 * loadFinishListener.
 */
package app.ads.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.R;
import com.lorvezo.khp.act.ProxyListActivity;
import com.lorvezo.khp.beans.ad.AdPriceInfo;

import app.ads.display.AdStateCallback;
import app.ads.display.AdSwitches;
import app.ads.model.HomeNativeAd;
import app.proxy2.AdPriceUploader;
import app.proxy2.ConnectionStateHandler;
import app.proxy2.InstanceProvider;
import app.proxy2.PrefUtil;
import app.util.LogUtil;

/**
 * home广告加载以及缓存管理
 */
public class NativeAdLoader {

    /**
     * Created lazily by getInstance with double-checked locking. The volatile field makes the
     * fully built object visible to other threads.
     */
    public static volatile NativeAdLoader instance;

    public LoadFinishListener loadFinishListener;

    /**
     * Only showNativeAd reads this, and it casts it to AdStateCallback, so any other
     * implementation fails there with ClassCastException.
     */
    public Callback statusCallback;

    /**
     * Holds at most one loaded ad with the time it arrived. Each successful load overwrites both
     * fields, and showNativeAd resets them to null and 0.
     */
    public HomeNativeAd adCache = new HomeNativeAd();

    /**
     * Sets homeAdState to 1 before the request. The callbacks later set 2 on success or 3 on
     * failure, and notify loadFinishListener either way. The listener is read when the callback
     * fires, so one set after this call still receives the result.
     */
    public void loadNativeAd(Context context, String adUnitId) {

        InstanceProvider.getInstance().e("开始拉取home原生广告");
        //状态: 加载中
        AdSwitches.getInstance().homeAdState = 1;

        //跟踪事件 (Adjust)
        AdjustEvent adjustEvent = new AdjustEvent("78etsg");
        adjustEvent.addCallbackParameter("AdvertisementUnit", adUnitId);
        adjustEvent.addCallbackParameter("AdPositionParameter", "home");
        Adjust.trackEvent(adjustEvent);

        //是否添加ad_price回传
        boolean pricePaidEnable = ConnectionStateHandler.getInstance().state == 1 &&
                !PrefUtil.isBlackListPackage(context);

        // pricePaidEnable is computed once per request, so a later change to the connection state
        // or the blacklist does not affect this ad's listener. loadAd starts the request and the
        // callbacks below arrive later.
        new AdLoader.Builder(context, adUnitId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {

                InstanceProvider.getInstance().e("home原生广告拉取成功  ID:" + adUnitId);

                //跟踪事件 (Adjust)
                AdjustEvent adjustEvent = new AdjustEvent("3ixgv2");
                adjustEvent.addCallbackParameter("AdvertisementUnit", adUnitId);
                adjustEvent.addCallbackParameter("RevenueChannelParam", "admob");
                adjustEvent.addCallbackParameter("AdPositionParameter", "home");
                Adjust.trackEvent(adjustEvent);

                // When this is false no paid listener is attached, so neither AdPriceUploader nor
                // Adjust revenue ever sees this ad's value.
                if (pricePaidEnable) {
                    OnPaidEventListener paidEventListener = new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue value) {

                            try {
                                // The position tag "nav" marks native ads in the upload. Any
                                // exception from building or sending the report is caught and
                                // logged, so it does not escape the SDK callback.
                                AdPriceInfo adPriceInfo = new AdPriceInfo(MyApplication.instance.connectedServerIp,
                                        adUnitId,
                                        value.getCurrencyCode(), //货币代码
                                        value.getPrecisionType(),
                                        value.getValueMicros(), //获取交货时以百万分之一单位表示的广告印象值（以微货币单位表示）。
                                        "admob",
                                        "nav"
                                );

                                //上传广告价值
                                AdPriceUploader.getInstance().uploadAdPrice(context, adPriceInfo);

                                //上报Adjust  ----流量分析
                                double revenue = value.getValueMicros() / (1000 * 1000d);
                                // The revenue above divides micro-units by one million, e.g.
                                // 250,000 becomes 0.25 in currency value.getCurrencyCode(). The placement is
                                // "start" and the unit is the requested adUnitId.
                                AdjustAdRevenue ar = new AdjustAdRevenue("admob_sdk");
                                ar.setRevenue(revenue, value.getCurrencyCode());
                                ar.setAdRevenueNetwork("admob");
                                ar.setAdRevenuePlacement("start");
                                ar.setAdRevenueUnit(adUnitId);
                                Adjust.trackAdRevenue(ar);

                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.logException(e, LogUtil.newBuilder("home nativeAd onPaidEvent Exception:"), InstanceProvider.getInstance(), "KahoLog");
                            }
                        }
                    };
                    nativeAd.setOnPaidEventListener(paidEventListener);
                }

                //状态: 加载成功
                AdSwitches.getInstance().homeAdState = 2;
                // The state and the cache are both set before the listener is told true, so a
                // listener may call showNativeAd right away and find the ad.
                adCache.nativeAd = nativeAd;
                adCache.timeStamp = System.currentTimeMillis();

                if (loadFinishListener != null) {
                    loadFinishListener.onLoadFinished(true);
                }
            }
        }).withAdListener(new AdListener() {

            @Override
            public void onAdClicked() {
                // The click count is stored through PrefUtil before the Adjust click event is
                // sent.
                PrefUtil.incrementClickNativeAdCount(context);

                //跟踪事件 (Adjust)
                AdjustEvent adjustEvent = new AdjustEvent("43z8ic");
                adjustEvent.addCallbackParameter("AdvertisementUnit", adUnitId);
                adjustEvent.addCallbackParameter("RevenueChannelParam", "admob");
                adjustEvent.addCallbackParameter("AdPositionParameter", "home");
                Adjust.trackEvent(adjustEvent);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // On failure adCache is left untouched, so an ad cached by an earlier successful
                // load stays available for showNativeAd.
                InstanceProvider.getInstance().e("home原生广告拉取失败  ID:" + adUnitId + "   loadAdError:" + loadAdError);

                //状态: 加载失败
                AdSwitches.getInstance().homeAdState = 3;

                if (loadFinishListener != null) {
                    loadFinishListener.onLoadFinished(false);
                }
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Replaces any earlier listener and logs whether the new one is null. Passing null stops
     * result delivery for loads still in flight, because the callbacks read this field when they
     * fire.
     */
    public void setLoadFinishListener(LoadFinishListener listener) {
        InstanceProvider.getInstance().d("loadFinishListener == null   " + (listener == null));
        this.loadFinishListener = listener;
    }

    /**
     * Precondition: adCache.nativeAd must be non-null, because every ad field is read from it
     * without a check. A null frameLayout makes the call do nothing.
     */
    public void showNativeAd(Activity activity, FrameLayout frameLayout) {

        if (frameLayout != null) {
            frameLayout.removeAllViews();

            NativeAdView adView;
            LayoutInflater inflater = LayoutInflater.from(activity);

            // ProxyListActivity gets the small layout, which registers no media view. Any other
            // activity gets the full layout with a media view.
            boolean small = activity instanceof ProxyListActivity;

            if (small) {
                adView = (NativeAdView) inflater.inflate(R.layout.small_native_ad_layout, null);

            } else {

                adView = (NativeAdView) inflater.inflate(R.layout.native_ad_layout, null);
                adView.setMediaView(adView.findViewById(R.id.mediaView));
            }

            // These ids must exist in both layouts. The headline and body views are later cast to
            // TextView and used without a null check.
            adView.setIconView(adView.findViewById(R.id.logo));
            adView.setHeadlineView(adView.findViewById(R.id.appName));
            adView.setBodyView(adView.findViewById(R.id.appDesc));
            adView.setCallToActionView(adView.findViewById(R.id.actionView));

            frameLayout.addView(adView);

            if (!small) {
                // Only the full layout registered a media view, so this step is skipped for the
                // small layout to avoid a null media view.
                adView.getMediaView().setMediaContent(adCache.nativeAd.getMediaContent());
            }
            // The icon is optional: a layout without the logo view or an ad without an icon leaves
            // the image unset.
            if (adView.getIconView() != null && adCache.nativeAd.getIcon() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(adCache.nativeAd.getIcon().getDrawable());
            }

            TextView headlineView = (TextView) adView.getHeadlineView();
            String headline = adCache.nativeAd.getHeadline();
            headlineView.setText(headline);

            TextView bodyView = (TextView) adView.getBodyView();
            String body = adCache.nativeAd.getBody();
            bodyView.setText(body);

            //将原生广告对象分配给NativeAdView
            adView.setNativeAd(adCache.nativeAd);

            InstanceProvider.getInstance().e("展示home原生成功");

            //状态: 已展示
            AdSwitches.getInstance().homeAdState = 3;
            // The cached ad is used up by one display. A second showNativeAd call without a new
            // load finds nativeAd null.
            adCache.nativeAd = null;
            adCache.timeStamp = 0;

            // If a callback is set, it is cast to AdStateCallback and its state is asked to load
            // ads with the application instance, which starts the next fetch.
            if (statusCallback != null) {
                ((AdStateCallback) statusCallback).state.loadAds(MyApplication.instance);
            }
        }
    }

    /**
     * The constructor is public, so loaders other than the shared one can also be created.
     */
    public NativeAdLoader() {

    }

    public static NativeAdLoader getInstance() {

        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from creating two loaders.
        if (instance == null) {
            synchronized (NativeAdLoader.class) {
                if (instance == null) {
                    instance = new NativeAdLoader();
                }
            }
        }

        return instance;
    }

    /**
     * Receives true from onNativeAdLoaded after the ad is cached, and false from onAdFailedToLoad.
     */
    public interface LoadFinishListener {

        /**
         * 加载完成
         *
         * @param result 结果
         */
        void onLoadFinished(boolean result);
    }

    /**
     * 状态回调
     */
    public interface Callback {
    }

}
