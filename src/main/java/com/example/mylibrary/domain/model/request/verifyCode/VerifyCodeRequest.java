/*
 * Request body asking for a verification code for a phone number.
 */
package com.example.mylibrary.domain.model.request.verifyCode;

/**
 * 获取验证码
 */
public class VerifyCodeRequest {
    public String cellphoneNumber;
    public int type;
}
