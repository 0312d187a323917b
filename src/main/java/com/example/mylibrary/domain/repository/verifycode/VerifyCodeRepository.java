/*
 * Contract for submitting a verification code request as a VerifyCodeRequest, answered by an
 * Observable of VerifyCodeEntity.
 */
package com.example.mylibrary.domain.repository.verifycode;

import com.example.mylibrary.domain.model.request.verifyCode.VerifyCodeRequest;
import com.example.mylibrary.domain.model.response.verifyCode.VerifyCodeEntity;

import rx.Observable;

public interface VerifyCodeRepository {

    Observable<VerifyCodeEntity> submitVerifyCode(VerifyCodeRequest verifyCodeRequest);
}
