/*
 * Mutable holder pairing a timestamp with a count of native ad clicks; it does no checking or
 * arithmetic itself, so any reset or increment of the count is left to callers, and the no-arg
 * constructor starts both values at 0.
 */
package com.lorvezo.khp.beans;

/**
 * 功能：原生广告点击次数的统计数据
 * 说明：
 *      ClickNativeAdCountModel
 *      timeStamp 时间戳
 *      clickCount 点击广告的次数
 */
public class ClickNativeAdCountModel {
    private long timeStamp;
    private int clickCount;

    public ClickNativeAdCountModel() {

    }

    public ClickNativeAdCountModel(long timeStamp, int clickCount) {
        this.timeStamp = timeStamp;
        this.clickCount = clickCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
