/*
 * Loads the report slot's native ad, keeps it in adCache with its load time, and binds it into a
 * layout inside a given FrameLayout. loadNativeAd tracks progress in AdSwitches.reportAdState and
 * reports both outcomes to loadFinishListener, while each click raises a stored counter.
 * showNativeAd uses up the cached ad and marks the slot as shown. Through the callback it then
 * starts another loadAds round, so each shown report ad is followed by a new request.
 */
package app.ads.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.R;
import com.lorvezo.khp.act.ProxyListActivity;
import com.lorvezo.khp.beans.ad.AdPriceInfo;

import app.ads.display.AdStateListener;
import app.ads.display.AdSwitches;
import app.ads.model.ReportNativeAd;
import app.proxy2.AdPriceUploader;
import app.proxy2.ConnectionStateHandler;
import app.proxy2.InstanceProvider;
import app.proxy2.PrefUtil;

/**
 * report原生广告加载以及缓存管理
 */
public class ReportNativeAdLoader {

    public static volatile ReportNativeAdLoader instance;

    public LoadFinishListener loadFinishListener;

    public Callback callback;

    public ReportNativeAd adCache = new ReportNativeAd();

    /**
     * Sets reportAdState to 1, then 2 with the ad cached on success or 3 on failure, and tells
     * loadFinishListener either way.
     */
    public void loadNativeAd(Context context, String adUnitId) {
        InstanceProvider.getInstance().e("开始拉取report原生广告");
        AdSwitches.getInstance().reportAdState = 1;
        // Captured at request time; paid events from this ad then upload a price record tagged
        // "admob" and "nav".
        boolean pricePaidEnable = ConnectionStateHandler.getInstance().state == 1 &&
                !PrefUtil.isBlackListPackage(context);
        new AdLoader.Builder(context, adUnitId).forNativeAd(nativeAd -> {
            InstanceProvider.getInstance().e("report原生广告拉取成功  ID:" + adUnitId);
            if (pricePaidEnable) {
                nativeAd.setOnPaidEventListener(value -> {
                    try {
                        // Uses the connected server IP as it stands when the paid event arrives,
                        // not its value at load time.
                        AdPriceInfo adPriceInfo = new AdPriceInfo(MyApplication.instance.connectedServerIp, adUnitId,
                                value.getCurrencyCode(), value.getPrecisionType(), value.getValueMicros(), "admob", "nav");
                        AdPriceUploader.getInstance().uploadAdPrice(context, adPriceInfo);
                    } catch (Exception e) {
                        // Failures in building or uploading the record are caught and logged here,
                        // so they do not escape into the SDK callback.
                        e.printStackTrace();
                        InstanceProvider.getInstance().e("report nativeAd onPaidEvent Exception:" + e.getMessage());
                    }
                });
            }
            AdSwitches.getInstance().reportAdState = 2;
            adCache.nativeAd = nativeAd;
            adCache.timeStamp = System.currentTimeMillis();
            if (loadFinishListener != null) {
                loadFinishListener.onLoadFinished(true);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Counts every click on this loader's ads in prefs, whichever page shows them.
                PrefUtil.incrementClickNativeAdCount(context);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                InstanceProvider.getInstance().e("report原生广告拉取失败  ID:" + adUnitId + "   loadAdError:" + loadAdError);
                AdSwitches.getInstance().reportAdState = 3;
                if (loadFinishListener != null) {
                    loadFinishListener.onLoadFinished(false);
                }
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    public void setLoadFinishListener(LoadFinishListener listener) {
        this.loadFinishListener = listener;
    }

    /**
     * Does nothing when frameLayout is null; otherwise adCache.nativeAd must hold a loaded ad.
     */
    public void showNativeAd(Activity activity, FrameLayout frameLayout) {
        if (frameLayout == null) return;
        // Cleared first, so a repeated show replaces the ad view instead of stacking a second one.
        frameLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // ProxyListActivity gets the small layout, which has no media view; every other activity
        // gets the full layout with media.
        boolean small = activity instanceof ProxyListActivity;
        NativeAdView adView;
        if (small) {
            // Inflated with a null parent; the view is attached by addView below.
            adView = (NativeAdView) inflater.inflate(R.layout.small_native_ad_layout, null);
        } else {
            adView = (NativeAdView) inflater.inflate(R.layout.native_ad_layout, null);
            adView.setMediaView(adView.findViewById(R.id.mediaView));
        }
        adView.setIconView(adView.findViewById(R.id.logo));
        adView.setHeadlineView(adView.findViewById(R.id.appName));
        adView.setBodyView(adView.findViewById(R.id.appDesc));
        adView.setCallToActionView(adView.findViewById(R.id.actionView));
        frameLayout.addView(adView);
        if (!small) {
            // Media content is bound only for the full layout, because only that layout registers
            // a media view.
            adView.getMediaView().setMediaContent(adCache.nativeAd.getMediaContent());
        }
        // The icon is optional and is set only when the layout has an icon view and the ad
        // supplies an icon.
        if (adView.getIconView() != null && adCache.nativeAd.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(adCache.nativeAd.getIcon().getDrawable());
        }
        ((TextView) adView.getHeadlineView()).setText(adCache.nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(adCache.nativeAd.getBody());
        // Registers the ad with the view after all the asset views are assigned.
        adView.setNativeAd(adCache.nativeAd);
        InstanceProvider.getInstance().e("展示report原生成功");

        //状态: 已展示
        AdSwitches.getInstance().reportAdState = 3;
        // Used up here: a shown ad is never kept for another page.
        adCache.nativeAd = null;
        adCache.timeStamp = 0;
        // The shown ad is loaded again for the next page.
        if (callback != null) {
            ((AdStateListener) callback).state.loadAds(MyApplication.instance);
        }
    }

    public static ReportNativeAdLoader getInstance() {
        if (instance == null) {
            synchronized (ReportNativeAdLoader.class) {
                if (instance == null) {
                    instance = new ReportNativeAdLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Receives true after a successful load, and false after a load error.
     */
    public interface LoadFinishListener {
        void onLoadFinished(boolean result);
    }

    /**
     * 状态回调
     */
    public interface Callback {
    }
}
