/*
 * Holds one trip member's name, avatar URL and company as plain strings; the member adapter
 * renders each row from these and loads the avatar from the URL.
 */
package com.zt.station.features.driverTripFinish;

public class TripMember {

    private String name;
    private String avatarUrl;
    private String company;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
