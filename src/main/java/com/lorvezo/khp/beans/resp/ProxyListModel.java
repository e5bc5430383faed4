/*
 * Groups a certificate version and location with two lists of ProxyInfo entries, one for free
 * servers and one for pro servers. The constructor and setters store the list references they are
 * given rather than copies, so a caller that later changes a list also changes the model, and
 * either list may be null.
 */
package com.lorvezo.khp.beans.resp;

import java.util.List;

public class ProxyListModel {

    private String kahoCertVer;
    private String kahoCertUrl;
    private List<ProxyInfo> kahoFreeServers;
    private List<ProxyInfo> kahoProServers;

    public ProxyListModel() {
    }

    public ProxyListModel(String kahoCertVer, String kahoCertUrl, List<ProxyInfo> kahoFreeServers, List<ProxyInfo> kahoProServers) {
        this.kahoCertVer = kahoCertVer;
        this.kahoCertUrl = kahoCertUrl;
        this.kahoFreeServers = kahoFreeServers;
        this.kahoProServers = kahoProServers;
    }

    public String getKahoCertUrl() {
        return kahoCertUrl;
    }

    public String getKahoCertVer() {
        return kahoCertVer;
    }

    public List<ProxyInfo> getKahoFreeServers() {
        return kahoFreeServers;
    }

    public List<ProxyInfo> getKahoProServers() {
        return kahoProServers;
    }

    public void setKahoCertUrl(String kahoCertUrl) {
        this.kahoCertUrl = kahoCertUrl;
    }

    public void setKahoCertVer(String kahoCertVer) {
        this.kahoCertVer = kahoCertVer;
    }

    public void setKahoFreeServers(List<ProxyInfo> kahoFreeServers) {
        this.kahoFreeServers = kahoFreeServers;
    }

    public void setKahoProServers(List<ProxyInfo> kahoProServers) {
        this.kahoProServers = kahoProServers;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ProxyListModel{");
        sb.append("kahoCertVer='").append(kahoCertVer).append('\'');
        sb.append(", kahoCertUrl='").append(kahoCertUrl).append('\'');
        // List.toString renders each entry through ProxyInfo.toString, so this output carries
        // every field those entries print, credentials included; a null list appears as null.
        sb.append(", kahoFreeServers=").append(kahoFreeServers);
        sb.append(", kahoProServers=").append(kahoProServers);
        sb.append('}');
        return sb.toString();
    }
}
