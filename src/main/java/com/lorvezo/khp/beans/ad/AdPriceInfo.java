/*
 * Collects the price data reported for one ad: the IP, the ad unit, the currency, a precision
 * type, the value in micros, the ad code and the format. Instances are filled through the full
 * constructor or the setters and read back field by field; toString lists all seven fields in
 * declaration order.
 */
package com.lorvezo.khp.beans.ad;

/**
 * 功能：广告价格信息
 * 说明：
 *      AdPriceInfo
 *      ip IP 地址
 *      adunit 广告单元
 *      currency 货币单位
 *      precision 价格精度类型
 *      valueMicros 广告价格（微单位）
 *      adcode 广告位 code 码
 *      adformat 广告格式
 */
public class AdPriceInfo {
    private String ip;
    private String adunit;
    private String currency;
    /**
     * Precision is kept as an int code; this class gives its values no meaning and accepts any of
     * them.
     */
    private int precision;
    /**
     * Price in micro units of the currency, one millionth each; for example a valueMicros of
     * 1500000 stands for 1.5 units. Being a long, it holds values well beyond int range.
     */
    private long valueMicros;
    private String adcode;
    private String adformat;

    public AdPriceInfo() {

    }

    public AdPriceInfo(String ip, String adunit, String currency, int precision, long valueMicros, String adcode, String adformat) {
        this.ip = ip;
        this.adunit = adunit;
        this.currency = currency;
        this.precision = precision;
        this.valueMicros = valueMicros;
        this.adcode = adcode;
        this.adformat = adformat;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getAdformat() {
        return adformat;
    }

    public String getAdunit() {
        return adunit;
    }

    public String getCurrency() {
        return currency;
    }

    public String getIp() {
        return ip;
    }

    public int getPrecision() {
        return precision;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setAdformat(String adformat) {
        this.adformat = adformat;
    }

    public void setAdunit(String adunit) {
        this.adunit = adunit;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public void setValueMicros(long valueMicros) {
        this.valueMicros = valueMicros;
    }

    @Override
    public String toString() {
        return "AdPriceInfo{" +
                "ip='" + ip + '\'' +
                ", adunit='" + adunit + '\'' +
                ", currency='" + currency + '\'' +
                ", precision=" + precision +
                ", valueMicros=" + valueMicros +
                ", adcode='" + adcode + '\'' +
                ", adformat='" + adformat + '\'' +
                '}';
    }
}
