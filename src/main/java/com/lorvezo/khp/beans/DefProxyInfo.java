/*
 * Holds five string attributes describing a proxy: an alias, the VPS IP, a short country name, a
 * city or place, and a group name. Every field is independent and unchecked; the no-arg
 * constructor leaves all of them null, so code reading the getters must handle null until the
 * setters or the full constructor have supplied values.
 */
package com.lorvezo.khp.beans;

/**
 * 功能：代理的附加信息对象
 * 说明：
 *      DefProxyInfo
 *      kahoAlias 代理别名
 *      kahoVpsIp VPS 的 IP
 *      kahoCountryShortName 国家名称缩写
 *      kahoCity 所在城市或地点
 *      kahoGroupName 代理组的名称
 */
public class DefProxyInfo {
    private String kahoAlias;
    private String kahoVpsIp;
    private String kahoCountryShortName;
    private String kahoCity;
    private String kahoGroupName;

    public DefProxyInfo() {

    }

    /**
     * Argument order is alias, VPS IP, country short name, city, group name; all five are Strings,
     * so swapping two of them still compiles without error.
     */
    public DefProxyInfo(String kahoAlias, String kahoVpsIp, String kahoCountryShortName, String kahoCity, String kahoGroupName) {
        this.kahoAlias = kahoAlias;
        this.kahoVpsIp = kahoVpsIp;
        this.kahoCountryShortName = kahoCountryShortName;
        this.kahoCity = kahoCity;
        this.kahoGroupName = kahoGroupName;
    }

    public String getKahoAlias() {
        return kahoAlias;
    }

    public String getKahoCity() {
        return kahoCity;
    }

    public String getKahoCountryShortName() {
        return kahoCountryShortName;
    }

    public String getKahoGroupName() {
        return kahoGroupName;
    }

    public String getKahoVpsIp() {
        return kahoVpsIp;
    }

    public void setKahoAlias(String kahoAlias) {
        this.kahoAlias = kahoAlias;
    }

    public void setKahoCity(String kahoCity) {
        this.kahoCity = kahoCity;
    }

    public void setKahoCountryShortName(String kahoCountryShortName) {
        this.kahoCountryShortName = kahoCountryShortName;
    }

    public void setKahoGroupName(String kahoGroupName) {
        this.kahoGroupName = kahoGroupName;
    }

    public void setKahoVpsIp(String kahoVpsIp) {
        this.kahoVpsIp = kahoVpsIp;
    }
}
