/*
 * Contract for fetching account balance details from a string parameter map, returned as an
 * Observable of UserAccountBalanceDetailResult.
 */
package com.example.mylibrary.domain.repository.user;

import com.example.mylibrary.domain.model.response.userInfo.UserAccountBalanceDetailResult;

import java.util.Map;

import rx.Observable;

public interface UserAccountBalanceRepository {
    Observable<UserAccountBalanceDetailResult> fetchAccountBalanceDetail(Map<String,String> map);
}
