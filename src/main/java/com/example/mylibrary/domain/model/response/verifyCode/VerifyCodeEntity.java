package com.example.mylibrary.domain.model.response.verifyCode;

import com.example.mylibrary.domain.model.base.BaseResponseEntity;

//获取验证码的Entity类
public class VerifyCodeEntity  extends BaseResponseEntity{
}
