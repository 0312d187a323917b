/*
 * Contract for loading wallet balance info as an Observable;
 * UserAccountBalanceInfoRemoteDataSource implements it over the network.
 */
package com.example.mylibrary.data.repository.user;

import com.example.mylibrary.domain.model.response.userInfo.UserAccountBalanceInfoResult;

import java.util.Map;

import rx.Observable;

public interface UserAccountBalanceInfoRepository {
    /**
     * 我的钱包数据，参数为字符串键值对
     */
    Observable<UserAccountBalanceInfoResult> fetchAccountBalanceInfo(Map<String, String> map);
}
