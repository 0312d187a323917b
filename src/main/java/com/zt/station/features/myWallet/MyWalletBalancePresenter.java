/*
 * Fetches the wallet balance for the signed-in user and reports the outcome to the attached view.
 * On success the view gets the whole result; if the request fails or returns no payload, it gets
 * an error string. The request is built the same way as the activity's own fetch: the token from
 * preferences plus appType 2.
 */
package com.zt.station.features.myWallet;

import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.data.remote.balance.UserAccountBalanceInfoRemoteDataSource;
import com.example.mylibrary.domain.usecase.user.UserAccountBalanceInfoUseCase;
import com.example.mylibrary.domain.model.response.userInfo.UserAccountBalanceInfoResult;
import com.example.mylibrary.uiframwork.base.mvp.presenter.BasePresenter;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class MyWalletBalancePresenter extends BasePresenter<MyWalletBalanceView> {

    public void init() {

    }

    public void loadBalance() {
        UserAccountBalanceInfoUseCase useCase = new UserAccountBalanceInfoUseCase(new UserAccountBalanceInfoRemoteDataSource());
        Map<String, String> params = new HashMap<>();
        params.put("token", Prefs.getString("user_token"));
        params.put("appType", "2");
        useCase.execute(new Observer<UserAccountBalanceInfoResult>() {
            @Override
            public void onCompleted() {
                KLog.e("+++++ getUserAccountBalanceInfo: onCompleted +++++");
            }

            @Override
            public void onError(Throwable e) {
                KLog.e("+++++ getUserAccountBalanceInfo: onError +++++" + e.toString());
                getView().showError(e.toString());
            }

            @Override
            public void onNext(UserAccountBalanceInfoResult result) {
                onResult(result);
            }

            public void onResult(UserAccountBalanceInfoResult data) {
                // A null result or a result whose data is null goes through showError with a fixed
                // message, the same path as a transport failure but without the exception text.
                if (data != null && data.data != null) {
                    getView().showAccountBalance(data);
                } else {
                    getView().showError("获取账户余额信息失败");
                }

            }
        }, params);
    }
}
