/*
 * Sign-in request body: app type, phone number, code and device token.
 */
package com.example.mylibrary.domain.model.request.sign;

/**
 * 登录
 */
public class SignInRequest {
    public int appType;
    public String cellphoneNumber;
    public String code;
    public String deviceToken;
}
