package app.ads.nativead;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import b.e.b.d.a.g0;
import b.e.b.d.a.m_2;
import b.e.b.d.a.o_2;
import b.e.b.d.a.z.a.b3;
import b.e.b.d.a.z.a.c3;
import b.e.b.d.a.z.a.i2;
import b.e.b.d.a.z.a.i3;
import b.e.b.d.a.z.a.j0;
import b.e.b.d.a.z.a.j2;
import b.e.b.d.a.z.a.l_2;
import b.e.b.d.a.z.a.q_2;
import b.e.b.d.a.z.a.r3;
import b.e.b.d.a.z.a.s;
import b.e.b.d.a.z.a.t;
import b.e.b.d.a.z.a.z3;
import b.e.b.d.d.j_2;
import b.e.b.d.g.a.hv;
import b.e.b.d.g.a.ke0;
import b.e.b.d.g.a.l70;
import b.e.b.d.g.a.n70;
import b.e.b.d.g.a.ot;
import b.e.b.d.g.a.p40;
import b.e.b.d.g.a.wt;
import b.e.b.d.g.a.yd0;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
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

    public static volatile NativeAdLoader instance;

    public LoadFinishListener loadFinishListener;

    public Callback statusCallback;

    public HomeNativeAd adCache = new HomeNativeAd();

    /**
     * Sets nativeAdState to 1 before the request. The callbacks later set 2 on success or 3 on
     * failure, and notify loadFinishListener either way. The listener is read when the callback
     * fires, so one set after this call still receives the result.
     */
    public void loadNativeAd(Context context, String adUnitId) {

        InstanceProvider.getInstance().e("开始拉取home原生广告");
        //状态: 加载中
        AdSwitches.getInstance().nativeAdState = 1;

        //跟踪事件 (Adjust)
        AdjustEvent adjustEvent = new AdjustEvent("78etsg");
        adjustEvent.addCallbackParameter("AdvertisementUnit", adUnitId);
        adjustEvent.addCallbackParameter("AdPositionParameter", "home");
        Adjust.trackEvent(adjustEvent);

        //是否添加ad_price回传
        boolean pricePaidEnable = ConnectionStateHandler.getInstance().state == 1 &&
                !PrefUtil.isBlackListPackage(context);

        j_2.l(context, "context cannot be null");
        q_2 adClient = s.a.c;
        p40 adapterCreator = new p40();
        j0 adLoaderBuilder = (j0) new l_2(adClient, context, adUnitId, adapterCreator).d(context, false);

        b.e.b.d.a.c0.b_2.c_2 nativeAdLoadedListener = new b.e.b.d.a.c0.b_2.c_2() {
            @Override
            public void a(b.e.b.d.a.c0.b_2 nativeAd) {

                InstanceProvider.getInstance().e("home原生广告拉取成功  ID:" + adUnitId);

                //跟踪事件 (Adjust)
                AdjustEvent adjustEvent = new AdjustEvent("3ixgv2");
                adjustEvent.addCallbackParameter("AdvertisementUnit", adUnitId);
                adjustEvent.addCallbackParameter("RevenueChannelParam", "admob");
                adjustEvent.addCallbackParameter("AdPositionParameter", "home");
                Adjust.trackEvent(adjustEvent);

                // The paid-event listener is attached before the ad is cached and announced, so no
                // paid event from a shown ad can be missed for lack of a listener.
                if (pricePaidEnable) {
                    o_2 paidEventListener = new o_2() {
                        @Override
                        public void a(b.e.b.d.a.h_2 value) {

                            // Any failure in upload or Adjust reporting is caught and logged here,
                            // so it never propagates out of the SDK callback.
                            try {
                                AdPriceInfo adPriceInfo = new AdPriceInfo(MyApplication.instance.cachedConfigJson,
                                        adUnitId,
                                        value.b, //货币代码
                                        value.a,
                                        value.c, //获取交货时以百万分之一单位表示的广告印象值（以微货币单位表示）。
                                        "admob",
                                        "nav"
                                );

                                //上传广告价值
                                AdPriceUploader.getInstance().uploadAdPrice(context, adPriceInfo);

                                //上报Adjust  ----流量分析
                                double revenue = value.c / (1000 * 1000d);
                                // The revenue above divides micro-units by one million, e.g.
                                // 250,000 becomes 0.25 in currency value.b. The placement is
                                // "start" and the unit is the requested adUnitId.
                                AdjustAdRevenue ar = new AdjustAdRevenue("admob_sdk");
                                ar.setRevenue(revenue, value.b);
                                ar.setAdRevenueNetwork("admob");
                                ar.setAdRevenuePlacement("start");
                                ar.setAdRevenueUnit(adUnitId);
                                Adjust.trackAdRevenue(ar);

                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.logException(e, LogUtil.start("home nativeAd onPaidEvent Exception:"), InstanceProvider.getInstance(), "KahoLog");
                            }
                        }
                    };
                    l70 loadedAd = (l70) nativeAd;
                    try {
                        loadedAd.a.Q1(new i3(paidEventListener));
                    } catch (RemoteException e) {
                        ke0.e("Failed to setOnPaidEventListener", e);
                    }
                }

                //状态: 加载成功
                AdSwitches.getInstance().nativeAdState = 2;
                // The cache is filled before the listener is told, so a listener that shows the ad
                // right away finds it.
                adCache.nativeAd = nativeAd;
                adCache.timeStamp = System.currentTimeMillis();

                if (loadFinishListener != null) {
                    loadFinishListener.onLoadFinished(true);
                }
            }
        };
        try {
            // A failed registration is only logged; loading continues without this callback.
            adLoaderBuilder.p2(new n70(nativeAdLoadedListener));
        } catch (RemoteException e) {
            ke0.h("Failed to add google native ad listener", e);
        }

        b.e.b.d.a.c_2 adListener = new b.e.b.d.a.c_2() {

            @Override
            public void P() {
                PrefUtil.incrementClickNativeAdCount(context);

                //跟踪事件 (Adjust)
                AdjustEvent adjustEvent = new AdjustEvent("43z8ic");
                adjustEvent.addCallbackParameter("AdvertisementUnit", adUnitId);
                adjustEvent.addCallbackParameter("RevenueChannelParam", "admob");
                adjustEvent.addCallbackParameter("AdPositionParameter", "home");
                Adjust.trackEvent(adjustEvent);
            }

            @Override
            public void c(m_2 loadAdError) {
                InstanceProvider.getInstance().e("home原生广告拉取失败  ID:" + adUnitId + "   loadAdError:" + loadAdError);

                //状态: 加载失败
                AdSwitches.getInstance().nativeAdState = 3;

                if (loadFinishListener != null) {
                    loadFinishListener.onLoadFinished(false);
                }
            }
        };
        try {
            adLoaderBuilder.L0(new r3(adListener));
        } catch (RemoteException e) {
            ke0.h("Failed to set AdListener.", e);
        }

        b.e.b.d.a.e_2 adLoader;
        try {
            // If building fails, a fallback loader is used, so adLoader is never null below.
            adLoader = new b.e.b.d.a.e_2(context, adLoaderBuilder.b(), z3.a);
        } catch (RemoteException e) {
            ke0.e("Failed to build AdLoader.", e);
            c3 fallbackLoader = new c3();
            adLoader = new b.e.b.d.a.e_2(context, new b3(fallbackLoader), z3.a);
        }

        i2 requestBuilder = new i2();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        j2 adRequest = new j2(requestBuilder);
        wt.c(adLoader.b_4);
        // Both flags must be true to hand the request to a background executor and return early.
        // Otherwise the request is issued synchronously on the calling thread.
        if ((Boolean) hv.c.e()) {
            ot backgroundLoadFlag = wt.E7;
            if ((Boolean) t.a.d.a(backgroundLoadFlag)) {
                yd0.b.execute(new g0(adLoader, adRequest));
                return;
            }
        }
        try {
            adLoader.c.a3(adLoader.a.a(adLoader.b_4, adRequest));
        } catch (RemoteException e) {
            ke0.e("Failed to load ad.", e);
        }
    }

    /**
     * Passing null stops load notifications; the log records which case occurred.
     */
    public void setLoadFinishListener(LoadFinishListener listener) {
        InstanceProvider.getInstance().d("loadFinishListener == null   " + (listener == null));
        this.loadFinishListener = listener;
    }

    /**
     * Does nothing when frameLayout is null. Otherwise adCache.nativeAd must hold a loaded ad,
     * since it is read without a check.
     */
    public void showNativeAd(Activity activity, FrameLayout frameLayout) {

        if (frameLayout != null) {
            // Clears the container so it only ever holds the one new ad view.
            frameLayout.removeAllViews();

            NativeAdView adView = new NativeAdView(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);

            // ProxyListActivity gets the small layout, which has no media view, so media content
            // is assigned only in the large case below.
            boolean small = activity instanceof ProxyListActivity;

            if (small) {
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
                adView.getMediaView().setMediaContent(adCache.nativeAd.a());
            }
            // The icon is set only when both the view and the ad's icon exist.
            if (adView.getIconView() != null && ((l70) adCache.nativeAd).c != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(((l70) adCache.nativeAd).c.b_4);
            }

            TextView headlineView = (TextView) adView.getHeadlineView();
            l70 headlineAd = (l70) adCache.nativeAd;
            String headline;
            // On RemoteException the headline becomes null, which clears the text view instead of
            // leaving old text.
            try {
                headline = headlineAd.a.r();
            } catch (RemoteException e) {
                ke0.e("", e);
                headline = null;
            }
            headlineView.setText(headline);

            TextView bodyView = (TextView) adView.getBodyView();
            l70 bodyAd = (l70) adCache.nativeAd;
            String body;
            try {
                body = bodyAd.a.n();
            } catch (RemoteException e) {
                ke0.e("", e);
                body = null;
            }
            bodyView.setText(body);

            //将原生广告对象分配给NativeAdView
            adView.setNativeAd(adCache.nativeAd);

            InstanceProvider.getInstance().e("展示home原生成功");

            //状态: 已展示
            AdSwitches.getInstance().nativeAdState = 3;
            // The cache is emptied after showing, so the next show needs a fresh load.
            adCache.nativeAd = null;
            adCache.timeStamp = 0;

            // statusCallback must be an AdStateCallback; any other implementation throws
            // ClassCastException here.
            if (statusCallback != null) {
                ((AdStateCallback) statusCallback).owner.onNativeAdShown(MyApplication.instance);
            }
        }
    }

    public NativeAdLoader() {

    }

    /**
     * Double-checked locking on the volatile field creates exactly one instance even with
     * concurrent first calls.
     */
    public static NativeAdLoader getInstance() {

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
     * Receives true after a successful load, and false after a load error.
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
