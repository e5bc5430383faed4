/*
 * Adds a list of per-line ping results to the shared device fields of BaseRequestArgs.
 */
package com.lorvezo.khp.beans.req;

import java.util.List;

public class UploadPingModel extends BaseRequestArgs {

    /**
     * 上报的线路状态数据
     */
    private List<ServerStatus> kahoServersStatus;

    public UploadPingModel() {
    }

    /**
     * The list is stored only here; the class has no getter or setter for it, so the no-arg
     * constructor leaves it null.
     */
    public UploadPingModel(String kahoPkgName, int kahoAppVer, String kahoAndroidID, String kahoAdId, int kahoSdkVer, String kahoLang, String kahoCountry, long kahoRequestTimeStamp, String kahoPlmn, String kahoSimCountry, boolean kahoIsVpn, long kahoFirstInstallTime, List<ServerStatus> kahoServersStatus) {
        super(kahoPkgName, kahoAppVer, kahoAndroidID, kahoAdId, kahoSdkVer, kahoLang, kahoCountry, kahoRequestTimeStamp, kahoPlmn, kahoSimCountry, kahoIsVpn, kahoFirstInstallTime);
        this.kahoServersStatus = kahoServersStatus;
    }
}
