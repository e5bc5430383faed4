/*
 * Holds five string values (a user name, a password, a remote host, kahoStrongswan and kahoOvpn)
 * in a plain mutable bean. An instance is built either empty and filled through the setters, or
 * all at once through the five-argument constructor. Nothing is validated or transformed, so each
 * getter returns exactly what was last stored, null included.
 */
package com.lorvezo.khp.beans.resp;

public class CertificateModel {
    private String kahoUserName;
    private String kahoPassword;
    private String kahoRemoteHost;
    private String kahoStrongswan;
    private String kahoOvpn;

    /**
     * Leaves all five fields null until their setters are called.
     */
    public CertificateModel() {

    }

    /**
     * Every parameter is a String, so passing two of them in the wrong order still compiles and
     * stores the values under the wrong fields.
     */
    public CertificateModel(String kahoUserName, String kahoPassword, String kahoRemoteHost, String kahoStrongswan, String kahoOvpn) {
        this.kahoUserName = kahoUserName;
        this.kahoPassword = kahoPassword;
        this.kahoRemoteHost = kahoRemoteHost;
        this.kahoStrongswan = kahoStrongswan;
        this.kahoOvpn = kahoOvpn;
    }

    public String getKahoOvpn() {
        return kahoOvpn;
    }

    public String getKahoPassword() {
        return kahoPassword;
    }

    public String getKahoRemoteHost() {
        return kahoRemoteHost;
    }

    public String getKahoStrongswan() {
        return kahoStrongswan;
    }

    public String getKahoUserName() {
        return kahoUserName;
    }

    public void setKahoOvpn(String kahoOvpn) {
        this.kahoOvpn = kahoOvpn;
    }

    public void setKahoPassword(String kahoPassword) {
        this.kahoPassword = kahoPassword;
    }

    public void setKahoRemoteHost(String kahoRemoteHost) {
        this.kahoRemoteHost = kahoRemoteHost;
    }

    public void setKahoStrongswan(String kahoStrongswan) {
        this.kahoStrongswan = kahoStrongswan;
    }

    public void setKahoUserName(String kahoUserName) {
        this.kahoUserName = kahoUserName;
    }

    @Override
    public String toString() {
        // Prints all five fields in declaration order, each value wrapped in single quotes and the
        // password included verbatim; a field that was never set prints as, for example,
        // kahoUserName='null'.
        return "CertificateModel{" +
                "kahoUserName='" + kahoUserName + '\'' +
                ", kahoPassword='" + kahoPassword + '\'' +
                ", kahoRemoteHost='" + kahoRemoteHost + '\'' +
                ", kahoStrongswan='" + kahoStrongswan + '\'' +
                ", kahoOvpn='" + kahoOvpn + '\'' +
                '}';
    }
}
