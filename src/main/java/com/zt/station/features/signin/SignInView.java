/*
 * Callbacks from SignInPresenter: code sent, code failure, signed in after the profile is saved,
 * and other errors.
 */
package com.zt.station.features.signin;

import com.example.mylibrary.uiframwork.base.mvp.view.BaseView;

public interface SignInView extends BaseView {

  void onVerifyCodeSent();

  void showVerifyCodeError(String s);

  void onSignInSuccess();

  void showError(String s);
}
