/*
 * Holds seven strings describing a location: a short and a full country name, region, city, IP,
 * latitude and longitude. Latitude and longitude are kept as text, so any numeric use requires the
 * caller to parse them. Values are stored and returned exactly as given, with no validation or
 * conversion.
 */
package com.lorvezo.khp.beans.resp;

public class LocationModel {
    private String kahoCountryShortName;
    private String kahoCountryName;
    private String kahoRegion;
    private String kahoCity;
    private String kahoIp;
    private String kahoLatitude;
    private String kahoLongitude;

    /**
     * Leaves all seven fields null until their setters are called.
     */
    public LocationModel() {

    }

    /**
     * All seven parameters are String, in the order short country name, country name, region,
     * city, IP, latitude, longitude; swapping latitude and longitude, or the two country names,
     * compiles and stores them under the wrong fields.
     */
    public LocationModel(String kahoCountryShortName, String kahoCountryName, String kahoRegion, String kahoCity, String kahoIp, String kahoLatitude, String kahoLongitude) {
        this.kahoCountryShortName = kahoCountryShortName;
        this.kahoCountryName = kahoCountryName;
        this.kahoRegion = kahoRegion;
        this.kahoCity = kahoCity;
        this.kahoIp = kahoIp;
        this.kahoLatitude = kahoLatitude;
        this.kahoLongitude = kahoLongitude;
    }

    public String getKahoCity() {
        return kahoCity;
    }

    public String getKahoCountryName() {
        return kahoCountryName;
    }

    public String getKahoCountryShortName() {
        return kahoCountryShortName;
    }

    public String getKahoIp() {
        return kahoIp;
    }

    public String getKahoLatitude() {
        return kahoLatitude;
    }

    public String getKahoLongitude() {
        return kahoLongitude;
    }

    public String getKahoRegion() {
        return kahoRegion;
    }

    public void setKahoCity(String kahoCity) {
        this.kahoCity = kahoCity;
    }

    public void setKahoCountryName(String kahoCountryName) {
        this.kahoCountryName = kahoCountryName;
    }

    public void setKahoCountryShortName(String kahoCountryShortName) {
        this.kahoCountryShortName = kahoCountryShortName;
    }

    public void setKahoIp(String kahoIp) {
        this.kahoIp = kahoIp;
    }

    public void setKahoLatitude(String kahoLatitude) {
        this.kahoLatitude = kahoLatitude;
    }

    public void setKahoLongitude(String kahoLongitude) {
        this.kahoLongitude = kahoLongitude;
    }

    public void setKahoRegion(String kahoRegion) {
        this.kahoRegion = kahoRegion;
    }

    @Override
    public String toString() {
        // Prints the seven fields in declaration order with every value in single quotes, so an
        // unset city shows as kahoCity='null'.
        return "LocationModel{" +
                "kahoCountryShortName='" + kahoCountryShortName + '\'' +
                ", kahoCountryName='" + kahoCountryName + '\'' +
                ", kahoRegion='" + kahoRegion + '\'' +
                ", kahoCity='" + kahoCity + '\'' +
                ", kahoIp='" + kahoIp + '\'' +
                ", kahoLatitude='" + kahoLatitude + '\'' +
                ", kahoLongitude='" + kahoLongitude + '\'' +
                '}';
    }
}
