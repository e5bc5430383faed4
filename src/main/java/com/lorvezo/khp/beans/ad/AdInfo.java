/*
 * Describes one ad entry: its id, its type string, a weight and an on/off switch. The fields are
 * plain storage; nothing here reads the weight or the switch, so how they affect which ad is used
 * is decided by the code that consumes them.
 */
package com.lorvezo.khp.beans.ad;

/**
 * 功能：ad 数据模型
 * 说明：
 *      AdInfo
 *      adId 广告 id
 *      adType 广告类型
 *      weight 广告权重
 *      adSwitch 广告开关
 */
public class AdInfo {
    private String adId;
    private String adType;
    /**
     * Weight is an int with no range check; zero or negative values are accepted as given.
     */
    private int weight;
    private boolean adSwitch;

    public AdInfo() {

    }

    public AdInfo(String adId, String adType, int weight, boolean adSwitch) {
        this.adId = adId;
        this.adType = adType;
        this.weight = weight;
        this.adSwitch = adSwitch;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdType() {
        return adType;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isAdSwitch() {
        return adSwitch;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdSwitch(boolean adSwitch) {
        this.adSwitch = adSwitch;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "AdInfo{" +
                "adId='" + adId + '\'' +
                ", adType='" + adType + '\'' +
                ", weight=" + weight +
                ", adSwitch=" + adSwitch +
                '}';
    }
}
