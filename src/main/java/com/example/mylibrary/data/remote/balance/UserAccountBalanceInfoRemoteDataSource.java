/*
 * Supplies wallet balance info from the remote service by passing the parameter map unchanged to
 * getService().getUserAccountInfo.
 */
package com.example.mylibrary.data.remote.balance;

import com.example.mylibrary.data.repository.user.UserAccountBalanceInfoRepository;
import com.example.mylibrary.domain.model.response.userInfo.UserAccountBalanceInfoResult;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;

import java.util.Map;

import rx.Observable;

public class UserAccountBalanceInfoRemoteDataSource extends BaseRemoteDataSource
        implements UserAccountBalanceInfoRepository {
    @Override
    public Observable<UserAccountBalanceInfoResult> fetchAccountBalanceInfo(Map<String, String> map) {
        // The Observable is returned as is, with no response-code check applied, so the result
        // reaches subscribers unfiltered.
        return getService().getUserAccountInfo(map);
    }
}
