/*
 * Adds a list of ad price records to the shared device fields of BaseRequestArgs for a price
 * upload.
 */
package com.lorvezo.khp.beans.req;

import com.lorvezo.khp.beans.ad.AdPriceInfo;

import java.util.List;

public class ReqUploadAdPrice extends BaseRequestArgs {

    /**
     * 上报的价格数据
     */
    public List<AdPriceInfo> valueList;

    public ReqUploadAdPrice() {
    }

    /**
     * Passes the first twelve values to the base constructor in its order and keeps the list
     * reference as given.
     */
    public ReqUploadAdPrice(String kahoPkgName, int kahoAppVer, String kahoAndroidID, String kahoAdId, int kahoSdkVer, String kahoLang, String kahoCountry, long kahoRequestTimeStamp, String kahoPlmn, String kahoSimCountry, boolean kahoIsVpn, long kahoFirstInstallTime, List<AdPriceInfo> valueList) {
        super(kahoPkgName, kahoAppVer, kahoAndroidID, kahoAdId, kahoSdkVer, kahoLang, kahoCountry, kahoRequestTimeStamp, kahoPlmn, kahoSimCountry, kahoIsVpn, kahoFirstInstallTime);
        this.valueList = valueList;
    }

    public List<AdPriceInfo> getValueList() {
        return valueList;
    }

    public void setValueList(List<AdPriceInfo> valueList) {
        this.valueList = valueList;
    }

    @Override
    public String toString() {
        // Replaces the base text, so only valueList appears, each AdPriceInfo contributing its own
        // toString.
        return "ReqUploadAdPrice{" +
                "valueList=" + valueList +
                '}';
    }
}
