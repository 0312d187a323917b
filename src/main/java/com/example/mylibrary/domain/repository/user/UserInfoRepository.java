/*
 * Contract for fetching user info from a string parameter map, as an Observable of
 * GetUserInfoEntity.
 */
package com.example.mylibrary.domain.repository.user;

import com.example.mylibrary.domain.model.response.userInfo.GetUserInfoEntity;

import java.util.Map;

import rx.Observable;

public interface UserInfoRepository {

    Observable<GetUserInfoEntity> fetchUserInfo(Map<String,String> map);
}
