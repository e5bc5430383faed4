/*
 * Pairs the user's IP and one ServerInfo with the shared device fields of BaseRequestArgs for a
 * server status upload.
 */
package com.lorvezo.khp.beans.req;

public class UploadServerStatusModel extends BaseRequestArgs{
    /**
     * 用户IP
     */
    private String kahoUserIp;
    /**
     * 服务器信息
     */
    private ServerInfo kahoServerInfo;

    public UploadServerStatusModel() {
    }

    /**
     * Forwards the first twelve values to the base constructor in its order, then stores the user
     * IP and the ServerInfo reference as given.
     */
    public UploadServerStatusModel(String kahoPkgName, int kahoAppVer, String kahoAndroidID, String kahoAdId, int kahoSdkVer, String kahoLang, String kahoCountry, long kahoRequestTimeStamp, String kahoPlmn, String kahoSimCountry, boolean kahoIsVpn, long kahoFirstInstallTime, String kahoUserIp,ServerInfo kahoServerInfo) {
        super(kahoPkgName, kahoAppVer, kahoAndroidID, kahoAdId, kahoSdkVer, kahoLang, kahoCountry, kahoRequestTimeStamp, kahoPlmn, kahoSimCountry, kahoIsVpn, kahoFirstInstallTime);
       this.kahoUserIp=kahoUserIp;
        this.kahoServerInfo = kahoServerInfo;
    }

    public ServerInfo getKahoServerInfo() {
        return kahoServerInfo;
    }

    public String getKahoUserIp() {
        return kahoUserIp;
    }

    public void setKahoServerInfo(ServerInfo kahoServerInfo) {
        this.kahoServerInfo = kahoServerInfo;
    }

    public void setKahoUserIp(String kahoUserIp) {
        this.kahoUserIp = kahoUserIp;
    }

    @Override
    public String toString() {
        // Shows only the user IP and the nested ServerInfo; the inherited device fields are not
        // printed.
        return "UploadServerStatusModel{" +
                "kahoUserIp='" + kahoUserIp + '\'' +
                ", kahoServerInfo=" + kahoServerInfo +
                '}';
    }
}
