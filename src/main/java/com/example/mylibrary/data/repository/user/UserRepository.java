/*
 * Loads wallet detail records by forwarding the parameter map to
 * getService().getUserAccountDetail, implementing the domain-layer UserAccountBalanceRepository.
 */
package com.example.mylibrary.data.repository.user;

import com.example.mylibrary.domain.repository.user.UserAccountBalanceRepository;
import com.example.mylibrary.domain.model.response.userInfo.UserAccountBalanceDetailResult;
import com.example.mylibrary.remote.base.BaseRemoteDataSource;

import java.util.Map;

import rx.Observable;

/**
 * 我的钱包明细
 */
public class UserRepository extends BaseRemoteDataSource implements UserAccountBalanceRepository {
    @Override
    public Observable<UserAccountBalanceDetailResult> fetchAccountBalanceDetail(Map<String, String> map) {
        // Returned unfiltered, so any response-code check is left to the subscriber.
        return getService().getUserAccountDetail(map);
    }
}
