/*
 * Signs a user in by serializing the sign-in request to JSON with Gson and posting it as an
 * application/json body through the service's login call.
 */
package com.example.mylibrary.remote.signin;

import com.example.mylibrary.domain.model.request.sign.SignInRequest;
import com.example.mylibrary.domain.model.response.sign.SignInEntity;
import com.example.mylibrary.domain.repository.signin.SignInRepository;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;
import com.google.gson.Gson;

import rx.Observable;

public class SignInRemoteDataSource extends BaseRemoteDataSource implements SignInRepository {
    @Override
    public Observable<SignInEntity> submitSignIn(SignInRequest request) {
        // Whatever the request holds is sent in the JSON body, built immediately on each call.
        return getService().login(createRequestBody(new Gson().toJson(request)));
    }
}
