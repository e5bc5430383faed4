/*
 * Holds a native ad already loaded for the report page, the timestamp stored with it, and a flag
 * for whether its price still needs uploading. Nothing here compares the timestamp with the
 * current time or clears the flag; those steps belong to whoever caches and shows the ad, and the
 * no-arg constructor gives a null ad.
 */
package com.lorvezo.khp.beans.ad;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * 功能：Report 页已加载好的原生广告数据模型
 * 说明：
 *      ReportNativeAd
 *      nativeAd 已加载好的原生广告
 *      timestamp 时间戳
 *      isNeedUploadPrice 当前广告是否需要上传价格
 */
public class ReportNativeAd {
    private NativeAd nativeAd;
    private long timestamp;
    private boolean isNeedUploadPrice;

    public ReportNativeAd() {

    }

    public ReportNativeAd(NativeAd nativeAd, long timestamp, boolean isNeedUploadPrice) {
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
