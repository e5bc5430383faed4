/*
 * Stores an interstitial ad already loaded for the start page with a timestamp and a price-upload
 * flag. The object is a plain container: the timestamp is whatever value the creator passes, in
 * whatever unit it uses, and no freshness check or state change happens here, so callers decide
 * when the ad is too old and when to reset the flag.
 */
package com.lorvezo.khp.beans.ad;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * 功能：启动页已加载好的插屏广告数据模型
 * 说明：
 *      StartInterAd
 *      interstitialAd 已加载好的插屏广告
 *      timestamp 时间戳
 *      isNeedUploadPrice 当前广告是否需要上传价格
 */
public class StartInterAd {
    private InterstitialAd interstitialAd;
    private long timestamp;
    private boolean isNeedUploadPrice;

    public StartInterAd() {

    }

    public StartInterAd(InterstitialAd interstitialAd, long timestamp, boolean isNeedUploadPrice) {
        this.interstitialAd = interstitialAd;
        this.timestamp = timestamp;
        this.isNeedUploadPrice = isNeedUploadPrice;
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isNeedUploadPrice() {
        return isNeedUploadPrice;
    }

    public void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public void setNeedUploadPrice(boolean needUploadPrice) {
        isNeedUploadPrice = needUploadPrice;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
