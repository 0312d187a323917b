/*
 * Carries one finished trip's figures to the screen. Every value, including duration, people count
 * and fees, is kept as display-ready text rather than a number, so the view sets it directly and
 * no formatting or arithmetic happens here; the members list feeds the horizontal member strip.
 */
package com.zt.station.features.driverTripFinish;

import java.util.List;

public class TripSummary {
    private String duration;
    private String peopleCount;
    private String serviceFee;
    private String gasFee;
    private String remark;
    /**
     * Stored as passed and returned as the same list by getMembers, so later changes to that list
     * by a caller show through.
     */
    private List<TripMember> members;
    private String tripType;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setMembers(List<TripMember> members) {
        this.members = members;
    }

    public String getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(String peopleCount) {
        this.peopleCount = peopleCount;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getGasFee() {
        return gasFee;
    }

    public void setGasFee(String gasFee) {
        this.gasFee = gasFee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<TripMember> getMembers() {
        return members;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public String getTripType() {
        return tripType;
    }
}
