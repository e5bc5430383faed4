/*
 * Holds the device and app context sent with requests: package, app and SDK versions, device and
 * ad IDs, language and country, SIM and carrier country, VPN flag, request time and first install
 * time. The ad price, ping and server status upload models extend it and pass these same twelve
 * values to its constructor before adding their own payload. Each field is plain mutable state
 * with one getter and one setter, and nothing here is checked, converted or derived.
 */
package com.lorvezo.khp.beans.req;

public class BaseRequestArgs {

    /**
     * 包名
     */
    private String kahoPkgName;
    /**
     * 版本号
     */
    private int kahoAppVer;
    /**
     * 安卓ID
     */
    private String kahoAndroidID;
    /**
     * 广告ID
     */
    private String kahoAdId;
    /**
     * sdk版本号
     */
    private int kahoSdkVer;
    /**
     * 语言
     */
    private String kahoLang;
    /**
     * 国家
     */
    private String kahoCountry;
    /**
     * 请求的时间戳
     */
    private long kahoRequestTimeStamp;
    /**
     * 当前手机卡国家 （当前使用运营商的国家）
     */
    private String kahoPlmn;
    /**
     * 当前手机卡的国家
     */
    private String kahoSimCountry;
    /**
     * 是否使用了vpn
     */
    private boolean kahoIsVpn;
    /**
     * 第一次安装应用的时间
     */
    private long kahoFirstInstallTime;

    /**
     * Leaves every field at the Java default, null for the seven strings, 0 for the versions and
     * times and false for the VPN flag, so callers fill it through the setters.
     */
    public BaseRequestArgs() {
    }

    /**
     * Takes the twelve values positionally in the declared field order; neighbours often share a
     * type, such as the leading strings or the two long times, so swapped arguments still compile
     * and land in the wrong fields, and every subclass constructor forwards in exactly this order.
     */
    public BaseRequestArgs(String kahoPkgName, int kahoAppVer, String kahoAndroidID, String kahoAdId, int kahoSdkVer, String kahoLang, String kahoCountry, long kahoRequestTimeStamp, String kahoPlmn, String kahoSimCountry, boolean kahoIsVpn, long kahoFirstInstallTime) {
        this.kahoPkgName = kahoPkgName;
        this.kahoAppVer = kahoAppVer;
        this.kahoAndroidID = kahoAndroidID;
        this.kahoAdId = kahoAdId;
        this.kahoSdkVer = kahoSdkVer;
        this.kahoLang = kahoLang;
        this.kahoCountry = kahoCountry;
        this.kahoRequestTimeStamp = kahoRequestTimeStamp;
        this.kahoPlmn = kahoPlmn;
        this.kahoSimCountry = kahoSimCountry;
        this.kahoIsVpn = kahoIsVpn;
        this.kahoFirstInstallTime = kahoFirstInstallTime;
    }

    public String getKahoAdId() {
        return kahoAdId;
    }

    public String getKahoAndroidID() {
        return kahoAndroidID;
    }

    public int getKahoAppVer() {
        return kahoAppVer;
    }

    public String getKahoCountry() {
        return kahoCountry;
    }

    public long getKahoFirstInstallTime() {
        return kahoFirstInstallTime;
    }

    public String getKahoLang() {
        return kahoLang;
    }

    public String getKahoPkgName() {
        return kahoPkgName;
    }

    public String getKahoPlmn() {
        return kahoPlmn;
    }

    public long getKahoRequestTimeStamp() {
        return kahoRequestTimeStamp;
    }

    public int getKahoSdkVer() {
        return kahoSdkVer;
    }

    public String getKahoSimCountry() {
        return kahoSimCountry;
    }

    /**
     * The field name already starts with "kahoIs", so the boolean getter prefix gives the doubled
     * form isKahoIsVpn.
     */
    public boolean isKahoIsVpn() {
        return kahoIsVpn;
    }

    public void setKahoAdId(String kahoAdId) {
        this.kahoAdId = kahoAdId;
    }

    public void setKahoAndroidID(String kahoAndroidID) {
        this.kahoAndroidID = kahoAndroidID;
    }

    public void setKahoAppVer(int kahoAppVer) {
        this.kahoAppVer = kahoAppVer;
    }

    public void setKahoCountry(String kahoCountry) {
        this.kahoCountry = kahoCountry;
    }

    public void setKahoFirstInstallTime(long kahoFirstInstallTime) {
        this.kahoFirstInstallTime = kahoFirstInstallTime;
    }

    public void setKahoIsVpn(boolean kahoIsVpn) {
        this.kahoIsVpn = kahoIsVpn;
    }

    public void setKahoLang(String kahoLang) {
        this.kahoLang = kahoLang;
    }

    public void setKahoPkgName(String kahoPkgName) {
        this.kahoPkgName = kahoPkgName;
    }

    public void setKahoPlmn(String kahoPlmn) {
        this.kahoPlmn = kahoPlmn;
    }

    public void setKahoRequestTimeStamp(long kahoRequestTimeStamp) {
        this.kahoRequestTimeStamp = kahoRequestTimeStamp;
    }

    public void setKahoSdkVer(int kahoSdkVer) {
        this.kahoSdkVer = kahoSdkVer;
    }

    public void setKahoSimCountry(String kahoSimCountry) {
        this.kahoSimCountry = kahoSimCountry;
    }

    @Override
    public String toString() {
        // Builds a one-line dump for logging; string fields are wrapped in single quotes and print
        // as null when unset.
        return "BaseRequestArgs{" +
                "kahoPkgName='" + kahoPkgName + '\'' +
                ", kahoAppVer=" + kahoAppVer +
                ", kahoAndroidID='" + kahoAndroidID + '\'' +
                ", kahoAdId='" + kahoAdId + '\'' +
                ", kahoSdkVer=" + kahoSdkVer +
                ", kahoLang='" + kahoLang + '\'' +
                ", kahoCountry='" + kahoCountry + '\'' +
                ", kahoRequestTimeStamp=" + kahoRequestTimeStamp +
                ", kahoPlmn='" + kahoPlmn + '\'' +
                ", kahoSimCountry='" + kahoSimCountry + '\'' +
                ", kahoIsVpn=" + kahoIsVpn +
                '}';
    }
}
