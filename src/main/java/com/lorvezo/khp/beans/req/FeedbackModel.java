/*
 * Carries one user feedback entry made of package name, country, feedback type, free text and
 * email, all stored as strings. Unlike the upload models it does not extend BaseRequestArgs, so it
 * declares its own package and country fields and carries none of the device values.
 */
package com.lorvezo.khp.beans.req;

public class FeedbackModel  {
    private String kahoPkgName;
    /// 国家
    private String kahoCountry;
    /// 反馈类型
    private String kahoFeedbackType;
    /// 反馈内容
    private String kahoFeedbackContent;
    /// 邮箱
    private String kahoEmail;

    /**
     * Every field starts as null until a setter fills it.
     */
    public FeedbackModel() {
    }

    /**
     * Arguments follow the field order; all five are strings, so a swapped pair compiles without
     * complaint.
     */
    public FeedbackModel(String kahoPkgName, String kahoCountry, String kahoFeedbackType, String kahoFeedbackContent, String kahoEmail) {
        this.kahoPkgName = kahoPkgName;
        this.kahoCountry = kahoCountry;
        this.kahoFeedbackType = kahoFeedbackType;
        this.kahoFeedbackContent = kahoFeedbackContent;
        this.kahoEmail = kahoEmail;
    }

    public String getKahoCountry() {
        return kahoCountry;
    }

    public String getKahoEmail() {
        return kahoEmail;
    }

    public String getKahoFeedbackContent() {
        return kahoFeedbackContent;
    }

    public String getKahoFeedbackType() {
        return kahoFeedbackType;
    }

    public String getKahoPkgName() {
        return kahoPkgName;
    }

    public void setKahoCountry(String kahoCountry) {
        this.kahoCountry = kahoCountry;
    }

    public void setKahoEmail(String kahoEmail) {
        this.kahoEmail = kahoEmail;
    }

    public void setKahoFeedbackContent(String kahoFeedbackContent) {
        this.kahoFeedbackContent = kahoFeedbackContent;
    }

    public void setKahoFeedbackType(String kahoFeedbackType) {
        this.kahoFeedbackType = kahoFeedbackType;
    }

    public void setKahoPkgName(String kahoPkgName) {
        this.kahoPkgName = kahoPkgName;
    }
}
