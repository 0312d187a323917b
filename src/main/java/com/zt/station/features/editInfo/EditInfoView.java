/*
 * Callbacks through which EditInfoPresenter pushes loaded profile data, picker choices, avatar
 * images, errors and save completion to the screen; EditInfoActivity implements them.
 */
package com.zt.station.features.editInfo;

import android.graphics.Bitmap;

import com.example.mylibrary.domain.model.response.userInfo.GetUserInfoEntity;
import com.example.mylibrary.uiframwork.base.mvp.view.BaseView;

public interface EditInfoView extends BaseView {
    void showHeadImage(Bitmap bitmap);

    void showUserInfo(GetUserInfoEntity userInfoEntity);

    void showBirthday(String birth);

    void onSaveSuccess();

    void showSex(String sex);

    void showPermissionDenied();

    void showError(String message);

    void showAvatar(String fileId);
}
