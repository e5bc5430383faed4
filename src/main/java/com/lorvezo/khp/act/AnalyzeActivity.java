/*
 * Shows the first saved proxy's flag, alias and IP, and lets the user switch to it or go back.
 * onCreate picks the tip text and the state of the use button by comparing that proxy's IP with
 * the proxy at the selected parent and child positions. It then starts an ad: either an
 * interstitial through AdRouter or an extra native ad. A fallback fills nativeAdLayout from
 * whichever native loader reports an ad first. Leaving through either button or Back sets
 * AdFlags.fromAiAnalysis; the use button also resets the selected positions to 0 and marks the
 * proxy ready.
 */
package com.lorvezo.khp.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import common.config.ConfigDefaults;
import app.proxy.AdFlags;
import app.ads.display.AdRouter;
import app.ads.display.AdShowUtil;
import app.ads.display.MainAdUtil;
import app.ads.nativead.NativeAdLoader;
import app.ads.nativead.ReportNativeAdLoader;
import app.proxy2.ConnectionStateHandler;
import app.proxy2.PrefUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.R;
import com.lorvezo.khp.beans.resp.ProxyInfo;

public class AnalyzeActivity extends Activity {
    @BindView(R.id.countryName)
    public TextView countryName;
    @BindView(R.id.flag)
    public ImageView flag;
    @BindView(R.id.nativeAdView)
    public FrameLayout nativeAdLayout;
    @BindView(R.id.showIp)
    public TextView showIp;
    @BindView(R.id.usingBtn)
    public TextView usingBtn;
    @BindView(R.id.tipTv)
    public TextView tipTv;

    /**
     * Both known buttons set their flags and then finish the screen; any other id returns early
     * without finishing.
     */
    @OnClick({R.id.usingBtn, R.id.backBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                AdFlags.fromAiAnalysis = true;
                break;
            case R.id.usingBtn:
                // Finishes the report screen as well, but only if its static instance is still
                // set.
                if (ReportActivity.instance != null) {
                    ReportActivity.instance.finish();
                }
                // Resets the selection to index 0 of the country list and index 0 of that
                // country's proxy list.
                AdFlags.proxyChildPos = 0;
                AdFlags.proxyParentPos = 0;
                AdFlags.fromAiAnalysis = true;
                MyApplication.instance.proxyReady = true;
                break;
            default:
                return;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_analyze);
        MainAdUtil.resetReturnFlags();
        //状态栏使用深色图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ButterKnife.bind(this, getWindow().getDecorView());
        ProxyInfo info = PrefUtil.getFirstProxy(this);
        // The flag is loaded by country short name; for example, a short name of XX gives the
        // asset path PNG/XX.png.
        flag.setImageBitmap(ConfigDefaults.loadBitmap(this, "PNG/" + info.getKahoCountryShortName() + ".png"));
        countryName.setText(info.getKahoAlias());
        showIp.setText("IP: " + info.getKahoVpsIp());

        // The list lookup runs only when the state check passes, because && short-circuits, and
        // the saved positions must then be valid indexes. If the state is 1 and the IPs match, the
        // use button is hidden and tip 2 is shown; otherwise tip 1 is shown and the button plays
        // the scale animation.
        if (ConnectionStateHandler.getInstance().state == 1
                && PrefUtil.getCountryProxies(this)
                .get(AdFlags.proxyParentPos).getProxyList()
                .get(AdFlags.proxyChildPos)
                .getKahoVpsIp().equals(info.getKahoVpsIp())) {

            usingBtn.setVisibility(View.GONE);
            tipTv.setText(getResources().getString(R.string.analyze_tip2));

        } else {
            tipTv.setText(getResources().getString(R.string.analyze_tip1));
            //动画
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_scale);
            usingBtn.startAnimation(animation);
        }
        // When invoked, the fallback registers listeners on both native loaders. The first loader
        // to report an ad clears the fallback and the report listener, then shows its ad in
        // nativeAdLayout.
        AdShowUtil.fallbackAd = new AdShowUtil.FallbackAd() {
            @Override
            public void handle() {
                NativeAdLoader.getInstance().setLoadFinishListener(new NativeAdLoader.LoadFinishListener() {
                    @Override
                    public void onLoadFinished(boolean hasAd) {
                        if (hasAd) {
                            AdShowUtil.fallbackAd = null;
                            ReportNativeAdLoader.getInstance().loadFinishListener = null;
                            AdShowUtil.showHomeAd(AnalyzeActivity.this, nativeAdLayout, null);
                        }
                    }
                });
                ReportNativeAdLoader.getInstance().loadFinishListener = new ReportNativeAdLoader.LoadFinishListener() {
                    @Override
                    public void onLoadFinished(boolean hasAd) {
                        if (hasAd) {
                            AdShowUtil.fallbackAd = null;
                            ReportNativeAdLoader.getInstance().loadFinishListener = null;
                            AdShowUtil.showReportAd(AnalyzeActivity.this, nativeAdLayout, null);
                        }
                    }
                };
            }
        };
        // With the navigation-bar ad switch on, route type 5, this activity and the ad container
        // are stored on AdRouter before the interstitial is requested. Otherwise an extra native
        // ad goes straight into the container.
        if (PrefUtil.getNavigationBarAdSwitch(AnalyzeActivity.this)) {
            AdRouter.getInstance().routeType = 5;
            AdRouter.getInstance().activity = AnalyzeActivity.this;
            AdRouter.getInstance().adContainer = nativeAdLayout;
            AdShowUtil.showInterstitialAd(AnalyzeActivity.this);
        } else {
            AdShowUtil.showExtraNativeAd(this, nativeAdLayout);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; it sets the same return flag as the back button and finishes
        // the screen.
        AdFlags.fromAiAnalysis = true;
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        // Ad callbacks are dropped only when the app has gone to the background, so that a late ad
        // load does not try to show into this screen's layout.
        if (MyApplication.instance.inBackground) {
            //退出前移除当前广告的callback
            AdShowUtil.fallbackAd = null;
            ReportNativeAdLoader.getInstance().loadFinishListener = null;
        }
        super.onStop();
    }
}
