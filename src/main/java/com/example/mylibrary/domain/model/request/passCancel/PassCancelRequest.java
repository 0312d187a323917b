/*
 * Request body that cancels a passenger trip by its id.
 */
package com.example.mylibrary.domain.model.request.passCancel;

/**
 * 取消乘客行程
 */
public class PassCancelRequest {
    public String token;
    public int appType;
    public int passengerTripId;
}
