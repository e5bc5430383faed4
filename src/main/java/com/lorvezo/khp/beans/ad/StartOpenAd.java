/*
 * Carries an app open ad already loaded for the start page, together with a timestamp and a flag
 * marking whether its price still has to be uploaded. Getters return the same AppOpenAd reference
 * that was stored, and setters replace values without checks; the no-arg constructor leaves the ad
 * null and the timestamp 0.
 */
package com.lorvezo.khp.beans.ad;

import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * 功能：启动页已加载好的开屏广告数据模型
 * 说明：
 *      StartOpenAd
 *      appOpenAd 已加载好的开屏广告
 *      timestamp 时间戳
 *      isNeedUploadPrice 当前广告是否需要上传价格
 */
public class StartOpenAd {
    private AppOpenAd appOpenAd;
    private long timestamp;
    private boolean isNeedUploadPrice;

    public StartOpenAd() {

    }

    public StartOpenAd(AppOpenAd appOpenAd, long timestamp, boolean isNeedUploadPrice) {
        this.appOpenAd = appOpenAd;
        this.timestamp = timestamp;
        this.isNeedUploadPrice = isNeedUploadPrice;
    }

    public AppOpenAd getAppOpenAd() {
        return appOpenAd;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isNeedUploadPrice() {
        return isNeedUploadPrice;
    }

    public void setAppOpenAd(AppOpenAd appOpenAd) {
        this.appOpenAd = appOpenAd;
    }

    public void setNeedUploadPrice(boolean needUploadPrice) {
        isNeedUploadPrice = needUploadPrice;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
