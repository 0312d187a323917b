/*
 * Plain data holder for one passenger a driver has taken: avatar URL, phone number and a string
 * state code. It has only getters and setters and no logic.
 */
package com.zt.station.features.main.entity;

/**
 * 司机已接的乘客：头像、手机号、状态（"0" 已支付，"1" 即将到站）
 */
public class DriverTakedPass {
    private String headUrl;
    private String phone;
    private String state;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
