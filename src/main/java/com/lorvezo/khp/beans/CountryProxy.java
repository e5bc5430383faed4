/*
 * Groups the ProxyInfo entries of one country under its name, together with a delay value and an
 * isExpand flag that records whether the group's node list is shown expanded. There is only the
 * full constructor, so every instance starts with all four values supplied; setExpand lets the
 * flag change later without rebuilding the group.
 */
package com.lorvezo.khp.beans;

import com.lorvezo.khp.beans.resp.ProxyInfo;

import java.util.List;

/**
 * 功能：按国家分组的代理列表对象
 * 说明：
 *      CountryProxy
 *      countryName 国家名称
 *      delay 延迟
 *      isExpand: 节点列表是否展开显示
 *      proxyList: 该国家所有节点对象集合
 */
public class CountryProxy {
    private String countryName;
    private long delay;
    private boolean isExpand;
    /**
     * The list reference passed in is stored and returned as is, so changes made through
     * getProxyList affect this object.
     */
    private List<ProxyInfo> proxyList;

    public CountryProxy(String countryName, long delay, boolean isExpand, List<ProxyInfo> proxyList) {
        this.countryName = countryName;
        this.delay = delay;
        this.isExpand = isExpand;
        this.proxyList = proxyList;
    }

    public String getCountryName() {
        return countryName;
    }

    public long getDelay() {
        return delay;
    }

    public List<ProxyInfo> getProxyList() {
        return proxyList;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setProxyList(List<ProxyInfo> proxyList) {
        this.proxyList = proxyList;
    }

    @Override
    public String toString() {
        // isExpand is left out, and the text ends with a newline, so a printed list of groups puts
        // each group's text on its own line.
        return "CountryProxy{" +
                "countryName='" + countryName + '\'' +
                ", delay=" + delay +
                ", proxyList=" + proxyList +
                '}' +
                "\n";
    }
}
