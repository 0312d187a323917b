/*
 * Saves the user's profile by serializing the request to JSON and posting it through
 * getService().saveUserInfo.
 */
package com.example.mylibrary.data.remote.user;

import com.example.mylibrary.domain.repository.user.UserInfoSaveRepository;
import com.example.mylibrary.domain.model.request.userInfo.UserInfoRequest;
import com.example.mylibrary.domain.model.response.userInfo.SavaUserInfoEntity;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;
import com.google.gson.Gson;

import rx.Observable;

public class SaveUserInfoRemoteDataSource extends BaseRemoteDataSource implements UserInfoSaveRepository {
    @Override
    public Observable<SavaUserInfoEntity> submitUserInfo(UserInfoRequest request) {
        // A default new Gson() leaves out null fields, so unset strings are omitted while unset
        // ints such as avatarFileId are sent as 0.
        return getService().saveUserInfo(createRequestBody(new Gson().toJson(request)));
    }
}
