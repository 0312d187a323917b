/*
 * Contract for signing in with a SignInRequest, with the result emitted as an Observable of
 * SignInEntity.
 */
package com.example.mylibrary.domain.repository.signin;

import com.example.mylibrary.domain.model.request.sign.SignInRequest;
import com.example.mylibrary.domain.model.response.sign.SignInEntity;

import rx.Observable;

public interface SignInRepository {
    Observable<SignInEntity> submitSignIn(SignInRequest signInRequest);
}
