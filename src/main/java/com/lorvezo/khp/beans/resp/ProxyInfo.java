/*
 * Holds one proxy server entry as a plain serializable record: location and group labels, an
 * address, port strings, a load figure, a measured delay, flags for fastest and inner, and login
 * credentials. Values come in through one of two constructors or through setters, and nothing is
 * checked or derived on the way; every getter hands back the stored field unchanged. No
 * serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * adding or removing a field changes it.
 */
package com.lorvezo.khp.beans.resp;

import java.io.Serializable;

public class ProxyInfo implements Serializable {

    /**
     * Starts at 1000 so an entry built with the no-argument or eight-argument constructor still
     * has a delay; only the fifteen-argument constructor or setDelay replaces it.
     */
    private long delay = 1000;
    private String kahoAlias;
    private String kahoVpsIp;
    private String kahoCountryShortName;
    private String kahoCity;
    /**
     * Stays 0 unless it is given to the full constructor or to setKahoLoadFactor.
     */
    private int kahoLoadFactor;
    private String kahoGroupName;
    private String kahoOsType;
    private String kahoCountryFullName;
    private String kahoOpenVpnPorts;
    private String kahoTPorts;
    /**
     * The accessors are isFastest() and setFastest(boolean), so JavaBeans introspection sees a
     * property named fastest rather than isFastest.
     */
    private boolean isFastest;
    private String userName;
    private String passWord;
    private String encryptPort;
    /**
     * Neither constructor sets this, so it is false until setInner(true) is called, and toString
     * leaves it out.
     */
    private boolean isInner;

    public ProxyInfo() {
    }

    /**
     * Short form. Load factor, OS type, full country name, both port strings and isFastest keep
     * their defaults (0, null, null, null, null, false), and delay stays at 1000.
     */
    public ProxyInfo(String kahoAlias, String kahoVpsIp, String kahoCountryShortName, String kahoCity, String kahoGroupName, String userName, String passWord, String encryptPort) {
        this.kahoAlias = kahoAlias;
        this.kahoVpsIp = kahoVpsIp;
        this.kahoCountryShortName = kahoCountryShortName;
        this.kahoCity = kahoCity;
        this.kahoGroupName = kahoGroupName;
        this.userName = userName;
        this.passWord = passWord;
        this.encryptPort = encryptPort;
    }

    /**
     * Assigns every field except isInner. Delay comes from the caller here, so passing 0 replaces
     * the 1000 default.
     */
    public ProxyInfo(String kahoAlias, String kahoVpsIp, String kahoCountryShortName, String kahoCity, int kahoLoadFactor, String kahoGroupName, String kahoOsType, String kahoCountryFullName, String kahoOpenVpnPorts, String kahoTPorts, long delay, boolean isFastest, String userName, String passWord, String encryptPort) {
        this.kahoAlias = kahoAlias;
        this.kahoVpsIp = kahoVpsIp;
        this.kahoCountryShortName = kahoCountryShortName;
        this.kahoCity = kahoCity;
        this.kahoLoadFactor = kahoLoadFactor;
        this.kahoGroupName = kahoGroupName;
        this.kahoOsType = kahoOsType;
        this.kahoCountryFullName = kahoCountryFullName;
        this.kahoOpenVpnPorts = kahoOpenVpnPorts;
        this.kahoTPorts = kahoTPorts;
        this.delay = delay;
        this.isFastest = isFastest;
        this.userName = userName;
        this.passWord = passWord;
        this.encryptPort = encryptPort;
    }

    public long getDelay() {
        return delay;
    }

    public String getEncryptPort() {
        return encryptPort;
    }

    public String getKahoAlias() {
        return kahoAlias;
    }

    public String getKahoCity() {
        return kahoCity;
    }

    public String getKahoCountryFullName() {
        return kahoCountryFullName;
    }

    public String getKahoCountryShortName() {
        return kahoCountryShortName;
    }

    public String getKahoGroupName() {
        return kahoGroupName;
    }

    public int getKahoLoadFactor() {
        return kahoLoadFactor;
    }

    public String getKahoOpenVpnPorts() {
        return kahoOpenVpnPorts;
    }

    public String getKahoOsType() {
        return kahoOsType;
    }

    public String getKahoTPorts() {
        return kahoTPorts;
    }

    public String getKahoVpsIp() {
        return kahoVpsIp;
    }

    public String getPassWord() {
        return passWord;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isFastest() {
        return isFastest;
    }

    public boolean isInner() {
        return isInner;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setEncryptPort(String encryptPort) {
        this.encryptPort = encryptPort;
    }

    public void setFastest(boolean fastest) {
        isFastest = fastest;
    }

    public void setInner(boolean inner) {
        isInner = inner;
    }

    public void setKahoAlias(String kahoAlias) {
        this.kahoAlias = kahoAlias;
    }

    public void setKahoCity(String kahoCity) {
        this.kahoCity = kahoCity;
    }

    public void setKahoCountryFullName(String kahoCountryFullName) {
        this.kahoCountryFullName = kahoCountryFullName;
    }

    public void setKahoCountryShortName(String kahoCountryShortName) {
        this.kahoCountryShortName = kahoCountryShortName;
    }

    public void setKahoGroupName(String kahoGroupName) {
        this.kahoGroupName = kahoGroupName;
    }

    public void setKahoLoadFactor(int kahoLoadFactor) {
        this.kahoLoadFactor = kahoLoadFactor;
    }

    public void setKahoOpenVpnPorts(String kahoOpenVpnPorts) {
        this.kahoOpenVpnPorts = kahoOpenVpnPorts;
    }

    public void setKahoOsType(String kahoOsType) {
        this.kahoOsType = kahoOsType;
    }

    public void setKahoTPorts(String kahoTPorts) {
        this.kahoTPorts = kahoTPorts;
    }

    public void setKahoVpsIp(String kahoVpsIp) {
        this.kahoVpsIp = kahoVpsIp;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Prints every field except isInner. Each String value is wrapped in single quotes, so a
        // null kahoCity prints as kahoCity='null' and cannot be told apart from the text null.
        final StringBuilder sb = new StringBuilder("ProxyInfo{");
        sb.append("delay=").append(delay);
        sb.append(", kahoAlias='").append(kahoAlias).append('\'');
        sb.append(", kahoVpsIp='").append(kahoVpsIp).append('\'');
        sb.append(", kahoCountryShortName='").append(kahoCountryShortName).append('\'');
        sb.append(", kahoCity='").append(kahoCity).append('\'');
        sb.append(", kahoLoadFactor=").append(kahoLoadFactor);
        sb.append(", kahoGroupName='").append(kahoGroupName).append('\'');
        sb.append(", kahoOsType='").append(kahoOsType).append('\'');
        sb.append(", kahoCountryFullName='").append(kahoCountryFullName).append('\'');
        sb.append(", kahoOpenVpnPorts='").append(kahoOpenVpnPorts).append('\'');
        sb.append(", kahoTPorts='").append(kahoTPorts).append('\'');
        sb.append(", isFastest=").append(isFastest);
        sb.append(", userName='").append(userName).append('\'');
        sb.append(", passWord='").append(passWord).append('\'');
        sb.append(", encryptPort='").append(encryptPort).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
