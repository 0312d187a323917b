/*
 * Fetches user info by passing the parameter map unchanged to getService().getUserInfo and
 * returning its Observable unfiltered.
 */
package com.example.mylibrary.data.remote.user;

import com.example.mylibrary.domain.repository.user.UserInfoRepository;
import com.example.mylibrary.domain.model.response.userInfo.GetUserInfoEntity;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;

import java.util.Map;

import rx.Observable;

public class GetUserInfoRemoteDataSource extends BaseRemoteDataSource implements UserInfoRepository {
    @Override
    public Observable<GetUserInfoEntity> fetchUserInfo(Map<String, String> map) {
        return getService().getUserInfo(map);
    }
}
