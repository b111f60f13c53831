/*
 * Gson model of the IP lookup's answer to ApiService.getIpInfo, filled from keys of the same
 * names; its city, region and country values match the form fields that ApiService.insertUser
 * takes.
 */
package com.dratalor.bangladesh.api.model.entity;

/**
 * The IP lookup's answer for the caller's address; status is "success" or "fail".
 */
public class IpInfo {
    private String status;
    private String city;
    private String countryCode;
    private String regionCode;
    private String country;
    private String regionName;

    public String getStatus() {
        return status;
    }

    public String getCity() {
        return city;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getCountry() {
        return country;
    }

    public String getRegionName() {
        return regionName;
    }
}
