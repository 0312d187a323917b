/*
 * Runs phone sign-in: onAttach must run first to create the use cases and their reusable request
 * objects. requestVerifyCode and signIn validate their input locally and report failures to the
 * view before any network call. A successful sign-in stores the session in Prefs and
 * LocationStore, then saveUserProfile fetches the user's info and inserts or updates the local
 * UserInfoLog before telling the view it succeeded. destroy unsubscribes both use cases.
 */
package com.zt.station.features.signin;

import android.app.Activity;
import android.text.TextUtils;

import com.example.lib_db.dao.UserInfoLogManager;
import com.example.lib_db.entity.UserInfoLog;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.remote.signin.SignInRemoteDataSource;
import com.example.mylibrary.data.remote.user.GetUserInfoRemoteDataSource;
import com.example.mylibrary.data.remote.verifycode.VerifyCodeRemoteDataSource;
import com.example.mylibrary.domain.exception.ExceptionHandler;
import com.example.mylibrary.domain.interactor.signin.SignInUseCase;
import com.example.mylibrary.domain.usecase.user.GetUserInfoUseCase;
import com.example.mylibrary.domain.usecase.verifycode.VerifyCodeUseCase;
import com.example.mylibrary.domain.model.request.sign.SignInRequest;
import com.example.mylibrary.domain.model.request.verifyCode.VerifyCodeRequest;
import com.example.mylibrary.domain.model.response.sign.SignInEntity;
import com.example.mylibrary.domain.model.response.userInfo.GetUserInfoEntity;
import com.example.mylibrary.domain.model.response.verifyCode.VerifyCodeEntity;
import com.example.mylibrary.uiframwork.base.mvp.presenter.BasePresenter;
import com.socks.library.KLog;
import com.zt.station.util.LocationStore;
import com.zt.station.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;

public class SignInPresenter extends BasePresenter<SignInView> {

  private SignInUseCase signInUseCase;
  private VerifyCodeUseCase verifyCodeUseCase;
  /**
   * The request objects are built once and refilled on each call, so any field a call does not set
   * keeps its previous value.
   */
  private VerifyCodeRequest verifyCodeRequest;
  private SignInRequest signInRequest;

  public void initUseCases() {
    signInUseCase = new SignInUseCase(new SignInRemoteDataSource());
    signInRequest = new SignInRequest();
    verifyCodeUseCase = new VerifyCodeUseCase(new VerifyCodeRemoteDataSource());
    verifyCodeRequest = new VerifyCodeRequest();
  }

  /**
   * Until this runs, the use cases and requests are null and both request methods would fail.
   */
  public void onAttach(Activity act) {
    initUseCases();
  }

  /**
   * The token comes from Prefs rather than from signInEntity, so "user_token" must already be
   * written.
   */
  public void saveUserProfile(final SignInEntity signInEntity, String phone) {
    final GetUserInfoUseCase getUserInfoUseCase =
        new GetUserInfoUseCase(new GetUserInfoRemoteDataSource());
    Map<String, String> map = new HashMap<String, String>();
    map.put("token", Prefs.getString("user_token"));
    map.put("appType", "2");
    getUserInfoUseCase.execute(new Observer<GetUserInfoEntity>() {
      @Override public void onCompleted() {
        KLog.e("-- GetUserInfoUsecase : onCompleted --");
      }

      @Override public void onError(Throwable e) {
        KLog.e("-- GetUserInfoUsecase : onError -- " + e.getMessage());
        // On failure the view gets showError and never onSignInSuccess, although Prefs already
        // mark the user as logged in.
        getView().showError(ExceptionHandler.resolveMessage(getView().context(), e));
      }

      @Override public void onNext(GetUserInfoEntity getUserInfoEntity) {
        // A null entity skips saving and leaves the view without a success or error callback.
        if (getUserInfoEntity != null) {
          // signIn has just stored this same phone, so a returning user's existing record is
          // updated instead of a second one being added.
          UserInfoLog userLog =
              UserInfoLogManager.getInstance().findUserInfoLog(Prefs.getString("phone"));
          boolean isAdd = false;
          if (userLog == null) {
            isAdd = true;
            userLog = new UserInfoLog();
          }
          // Values go into setters whose names differ from their content, for example the token
          // through setNickname and the display name through setEmail, so readers of UserInfoLog
          // must use the same mapping.
          userLog.setNickname(signInEntity.data.token);
          userLog.setActive(true);
          userLog.setVerified(signInEntity.data.isCarOwner);
          userLog.setAccount(phone);
          userLog.setEmail(getUserInfoEntity.data.displayName);
          userLog.setCity(getUserInfoEntity.data.companyShortName);
          // Builds a date such as 1990年5月3日 from the three birth parts.
          userLog.setAddress(getUserInfoEntity.data.birthYear
              + "年"
              + getUserInfoEntity.data.birthMonth
              + "月"
              + getUserInfoEntity.data.birthDay
              + "日");
          // Sex "1" gives 男 and "2" gives 女; any other value leaves the field as it was, or unset
          // on a new record.
          if ("1".equals(getUserInfoEntity.data.sex)) {
            userLog.setAvatar("男");
          } else if ("2".equals(getUserInfoEntity.data.sex)) {
            userLog.setAvatar("女");
          }
          userLog.setRemark(getUserInfoEntity.data.avatarFileId + "");
          userLog.setGender(getUserInfoEntity.data.signature);
          // Inserts only when no record was found by phone, otherwise overwrites that record.
          if (isAdd) {
            UserInfoLogManager.getInstance().insertUserInfoLog(userLog);
          } else {
            UserInfoLogManager.getInstance().updateUserInfoLog(userLog);
          }
          getView().onSignInSuccess();
        }
      }
    }, map);
  }

  public void requestVerifyCode(String phone) {
    // 验证手机号
    int validateResult = CommonUtils.validatePhone(phone);
    // validatePhone returns 0 for a valid number, and any other code is turned into a message for
    // the view.
    if (validateResult != 0) {
      getView()
          .showError(CommonUtils.getPhoneErrorMessage(validateResult));
      return;
    }
    verifyCodeRequest.cellphoneNumber = phone;
    verifyCodeRequest.type = 0;
    verifyCodeUseCase.execute(new Subscriber<VerifyCodeEntity>() {
      @Override public void onCompleted() {
        KLog.e("-- VerifyCodeUsecase : onCompleted --");
      }

      @Override public void onError(Throwable e) {
        KLog.e("-- VerifyCodeUsecase : onError -- " + e.getMessage());
        // Code-request failures go to showVerifyCodeError rather than showError.
        getView().showVerifyCodeError(
            ExceptionHandler.resolveMessage(getView().context(), e));
      }

      @Override public void onNext(VerifyCodeEntity verifyCodeEntity) {
        KLog.d("-- PosSignInUsecase : onNext --");
        getView().onVerifyCodeSent();
      }
    }, verifyCodeRequest);
  }

  public void signIn(final String phone, String verifyCode) {
    int validateResult = CommonUtils.validatePhone(phone);
    if (validateResult != 0) {
      getView()
          .showError(CommonUtils.getPhoneErrorMessage(validateResult));
      return;
    }
    // The verify code is checked only after the phone passes, so at most one error is shown.
    int codeResult = CommonUtils.validateVerifyCode(verifyCode);
    if (codeResult != 0) {
      getView()
          .showError(CommonUtils.getVerifyCodeErrorMessage(codeResult));
      return;
    }
    signInRequest.cellphoneNumber = phone;
    signInRequest.code = verifyCode;
    // An empty push token leaves deviceToken as set by any earlier call on this reused request.
    if (!TextUtils.isEmpty(Prefs.getString("push_token"))) {
      signInRequest.deviceToken = Prefs.getString("push_token");
    }
    signInRequest.appType = 2;
    signInUseCase.execute(new Subscriber<SignInEntity>() {
      @Override public void onCompleted() {
        KLog.e("-- PosSignInUsecase : onCompleted --");
      }

      @Override public void onError(Throwable e) {
        KLog.e("-- PosSignInUsecase : onError -- " + e.getMessage());
        getView().showError(
            ExceptionHandler.resolveMessage(getView().context(), e));
      }

      @Override public void onNext(SignInEntity signInEntity) {
        if (signInEntity != null) {
          KLog.d("-- PosSignInUsecase : onNext -- " + signInEntity.data);
          // These writes must come before saveUserProfile, which reads "user_token" and "phone"
          // back from Prefs.
          LocationStore.getInstance().setUserToken(signInEntity.data.token);
          Prefs.putString("phone", phone);
          Prefs.putString("user_token", signInEntity.data.token);
          Prefs.putBoolean("is_login", true);
          // Only "driver" is set from isCarOwner; "passenger" is left unchanged here.
          Prefs.putBoolean("driver",
              signInEntity.data.isCarOwner);
          saveUserProfile(signInEntity, phone);
          // Logs only whether the token is empty, never the token itself.
          KLog.d("Current User Token Info : -----> "
              + (TextUtils.isEmpty(signInEntity.data.token) ? "empty" : "received"));
        }
      }
    }, signInRequest);
  }

  /**
   * Unsubscribes both use cases so that no callback reaches the view after it is gone.
   */
  @Override public void destroy() {
    super.destroy();
    CommonUtils.unsubscribeUseCase(signInUseCase);
    CommonUtils.unsubscribeUseCase(verifyCodeUseCase);
  }
}
