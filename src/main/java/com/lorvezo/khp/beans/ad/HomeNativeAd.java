/*
 * Keeps an already loaded native ad for the home page together with a timestamp and a flag saying
 * whether its price must be uploaded. It stores the NativeAd reference only and never destroys it;
 * the no-arg constructor leaves the ad null, the timestamp 0 and the flag false.
 */
package com.lorvezo.khp.beans.ad;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * 功能：主页已加载好的原生广告数据模型
 * 说明：
 *      HomeNativeAd
 *      nativeAd 已加载好的原生广告
 *      timestamp 时间戳
 *      isNeedUploadPrice 当前广告是否需要上传价格
 */
public class HomeNativeAd {
    private NativeAd nativeAd;
    private long timestamp;
    private boolean isNeedUploadPrice;

    public HomeNativeAd() {

    }

    public HomeNativeAd(NativeAd nativeAd, long timestamp, boolean isNeedUploadPrice) {
        this.nativeAd = nativeAd;
        this.timestamp = timestamp;
        this.isNeedUploadPrice = isNeedUploadPrice;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isNeedUploadPrice() {
        return isNeedUploadPrice;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setNeedUploadPrice(boolean needUploadPrice) {
        isNeedUploadPrice = needUploadPrice;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
