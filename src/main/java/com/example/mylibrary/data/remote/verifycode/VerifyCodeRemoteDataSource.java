/*
 * Requests a verification code by serializing the request to JSON and posting it through
 * getService().postVerifyCode.
 */
package com.example.mylibrary.data.remote.verifycode;

import com.example.mylibrary.domain.repository.verifycode.VerifyCodeRepository;
import com.example.mylibrary.domain.model.request.verifyCode.VerifyCodeRequest;
import com.example.mylibrary.domain.model.response.verifyCode.VerifyCodeEntity;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;
import com.google.gson.Gson;

import rx.Observable;

public class VerifyCodeRemoteDataSource extends BaseRemoteDataSource implements VerifyCodeRepository {
    @Override
    public Observable<VerifyCodeEntity> submitVerifyCode(VerifyCodeRequest request) {
        // A default new Gson() omits a null cellphoneNumber entirely, while an unset type is sent
        // as 0.
        return getService().postVerifyCode(createRequestBody(new Gson().toJson(request)));
    }
}
