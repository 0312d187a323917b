/*
 * Contract for saving user info sent as a UserInfoRequest, with the reply emitted as an Observable
 * of SavaUserInfoEntity.
 */
package com.example.mylibrary.domain.repository.user;

import com.example.mylibrary.domain.model.request.userInfo.UserInfoRequest;
import com.example.mylibrary.domain.model.response.userInfo.SavaUserInfoEntity;

import rx.Observable;

public interface UserInfoSaveRepository {

    Observable<SavaUserInfoEntity> submitUserInfo(UserInfoRequest userInfoRequest);
}
