/*
 * Describes one server line for a status upload: whether it was picked automatically or manually,
 * its ping time, IP, country, display name and per-port data as a list of PortsInfo.
 * UploadServerStatusModel carries one instance of it. The class only stores what callers hand it
 * and applies no rules.
 */
package com.lorvezo.khp.beans.req;

import java.util.List;

public class ServerInfo {

    /**
     * 自动/手动
     */
    private int kahoAutoType;

    /**
     * ping 时间
     */
    private int kahoPingTime;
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
    /**
     * 多端口数据
     */
    private List<PortsInfo> kahoPortsInfo;

    /**
     * Leaves the strings and the port list null and the two ints at 0.
     */
    public ServerInfo() {
    }

    /**
     * Keeps the list reference as passed, so later changes made to that list by the caller show up
     * here.
     */
    public ServerInfo(int kahoAutoType, int kahoPingTime, String kahoServerIp, String kahoServerCountry, String kahoNodeAlias, List<PortsInfo> kahoPortsInfo) {
        this.kahoAutoType = kahoAutoType;
        this.kahoPingTime = kahoPingTime;
        this.kahoServerIp = kahoServerIp;
        this.kahoServerCountry = kahoServerCountry;
        this.kahoNodeAlias = kahoNodeAlias;
        this.kahoPortsInfo = kahoPortsInfo;
    }

    public int getKahoAutoType() {
        return kahoAutoType;
    }

    public String getKahoNodeAlias() {
        return kahoNodeAlias;
    }

    public int getKahoPingTime() {
        return kahoPingTime;
    }

    /**
     * Returns the stored list itself, not a copy; a caller that adds or removes ports changes this
     * instance, and the result is null when nothing was set.
     */
    public List<PortsInfo> getKahoPortsInfo() {
        return kahoPortsInfo;
    }

    public String getKahoServerCountry() {
        return kahoServerCountry;
    }

    public String getKahoServerIp() {
        return kahoServerIp;
    }

    public void setKahoAutoType(int kahoAutoType) {
        this.kahoAutoType = kahoAutoType;
    }

    public void setKahoNodeAlias(String kahoNodeAlias) {
        this.kahoNodeAlias = kahoNodeAlias;
    }

    public void setKahoPingTime(int kahoPingTime) {
        this.kahoPingTime = kahoPingTime;
    }

    /**
     * Replaces the port list wholesale; it pairs with getKahoPortsInfo even though its name ends
     * in List.
     */
    public void setKahoPortsInfoList(List<PortsInfo> kahoPortsInfo) {
        this.kahoPortsInfo = kahoPortsInfo;
    }

    public void setKahoServerCountry(String kahoServerCountry) {
        this.kahoServerCountry = kahoServerCountry;
    }

    public void setKahoServerIp(String kahoServerIp) {
        this.kahoServerIp = kahoServerIp;
    }

    @Override
    public String toString() {
        // Prints the port list through each PortsInfo's own toString.
        return "ServerInfo{" +
                "kahoAutoType=" + kahoAutoType +
                ", kahoPingTime=" + kahoPingTime +
                ", kahoServerIp='" + kahoServerIp + '\'' +
                ", kahoServerCountry='" + kahoServerCountry + '\'' +
                ", kahoNodeAlias='" + kahoNodeAlias + '\'' +
                ", kahoPortsInfo=" + kahoPortsInfo +
                '}';
    }
}
