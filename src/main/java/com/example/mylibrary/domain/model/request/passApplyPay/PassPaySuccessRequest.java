/*
 * Request body confirming a successful passenger payment by its order number.
 */
package com.example.mylibrary.domain.model.request.passApplyPay;

/**
 * 乘客支付成功
 */
public class PassPaySuccessRequest {
    public String token;
    public int appType;
    public String orderNumber;
}
