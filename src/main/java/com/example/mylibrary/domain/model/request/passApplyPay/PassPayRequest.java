/*
 * Request body for paying for a passenger trip matched to a driver trip, with amount, channel,
 * client IP and subject/body text.
 */
package com.example.mylibrary.domain.model.request.passApplyPay;

/**
 * 乘客申请行程（支付）
 */
public class PassPayRequest {
    public String token;
    public int appType;
    public int passengerTripId;
    public int carOwnerTripId;
    public int amount;
    public String channel;
    public String clientIP;
    public String subject;
    public String body;
}
