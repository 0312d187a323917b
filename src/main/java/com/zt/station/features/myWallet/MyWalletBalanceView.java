/*
 * Callbacks through which the balance presenter hands the screen either the fetched balance result
 * or an error message.
 */
package com.zt.station.features.myWallet;

import com.example.mylibrary.domain.model.response.userInfo.UserAccountBalanceInfoResult;
import com.example.mylibrary.uiframwork.base.mvp.view.BaseView;

public interface MyWalletBalanceView extends BaseView{

    void showAccountBalance(UserAccountBalanceInfoResult result);

    void showError(String errStr);
}
