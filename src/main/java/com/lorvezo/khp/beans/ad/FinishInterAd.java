/*
 * Wraps an interstitial ad that has already loaded for the finish page, with a timestamp and a
 * flag saying whether its price still needs uploading. The class holds the references only; it
 * neither checks the ad's age from the timestamp nor clears the flag, so both are left to the code
 * that stores it and later reads it.
 */
package com.lorvezo.khp.beans.ad;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * 功能：结束页已加载好的插屏广告数据模型
 * 说明：
 *      FinishInterAd
 *      interstitialAd 已加载好的插屏广告
 *      timestamp 时间戳
 *      isNeedUploadPrice 当前广告是否需要上传价格
 */
public class FinishInterAd {
    private InterstitialAd interstitialAd;
    private long timestamp;
    private boolean isNeedUploadPrice;

    public FinishInterAd() {

    }

    public FinishInterAd(InterstitialAd interstitialAd, long timestamp, boolean isNeedUploadPrice) {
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
