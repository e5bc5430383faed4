/*
 * Records a measured ping for one server line together with its IP, country and display name;
 * UploadPingModel sends a list of these. Ping is a long here, while ServerInfo keeps its ping time
 * as an int.
 */
package com.lorvezo.khp.beans.req;

public class ServerStatus {

    /**
     * ping 值
     */
    private long kahoPing;
    /**
     * 线路Ip
     */
    private String kahoServerIp;
    /**
     * 线路国家
     */
    private String kahoServerCountry;
    /**
     * 线路名称
     */
    private String kahoNodeAlias;

    public ServerStatus() {
    }

    /**
     * Takes the ping first, then IP, country and name; the three strings can be swapped without a
     * compile error.
     */
    public ServerStatus(long kahoPing, String kahoServerIp, String kahoServerCountry, String kahoNodeAlias) {
        this.kahoPing = kahoPing;
        this.kahoServerIp = kahoServerIp;
        this.kahoServerCountry = kahoServerCountry;
        this.kahoNodeAlias = kahoNodeAlias;
    }

    public String getKahoNodeAlias() {
        return kahoNodeAlias;
    }

    public long getKahoPing() {
        return kahoPing;
    }

    public String getKahoServerCountry() {
        return kahoServerCountry;
    }

    public String getKahoServerIp() {
        return kahoServerIp;
    }

    public void setKahoNodeAlias(String kahoNodeAlias) {
        this.kahoNodeAlias = kahoNodeAlias;
    }

    public void setKahoPing(long kahoPing) {
        this.kahoPing = kahoPing;
    }

    public void setKahoServerCountry(String kahoServerCountry) {
        this.kahoServerCountry = kahoServerCountry;
    }

    public void setKahoServerIp(String kahoServerIp) {
        this.kahoServerIp = kahoServerIp;
    }
}
