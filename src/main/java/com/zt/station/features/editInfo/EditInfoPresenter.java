/*
 * Drives the profile screen: loads the user's info, keeps the birth date parts and the avatar file
 * id between loading, picking, uploading and saving, and reports back through EditInfoView.
 * attachActivity must be called before the pickers or saveUserInfo, which use the stored activity
 * for dialogs and strings. loadUserInfo seeds the stored fields, and showDatePicker and a
 * successful avatar upload overwrite them. saveUserInfo sends them with the field texts, then
 * writes a local UserInfoLog row before calling onSaveSuccess. Every request carries the token
 * from Prefs and appType 2.
 */
package com.zt.station.features.editInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.example.lib_db.dao.UserInfoLogManager;
import com.example.lib_db.entity.UserInfoLog;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.remote.file.UploadRemoteDataSource;
import com.example.mylibrary.data.remote.user.GetUserInfoRemoteDataSource;
import com.example.mylibrary.data.remote.user.SaveUserInfoRemoteDataSource;
import com.example.mylibrary.domain.interactor.file.UploadFileUseCase;
import com.example.mylibrary.domain.usecase.user.GetUserInfoUseCase;
import com.example.mylibrary.domain.usecase.user.SaveUserInfoUseCase;
import com.example.mylibrary.domain.model.request.file.UploadRequest;
import com.example.mylibrary.domain.model.request.userInfo.UserInfoRequest;
import com.example.mylibrary.domain.model.response.file.FileResultEntity;
import com.example.mylibrary.domain.model.response.userInfo.GetUserInfoEntity;
import com.example.mylibrary.domain.model.response.userInfo.SavaUserInfoEntity;
import com.example.mylibrary.uiframwork.base.mvp.presenter.BasePresenter;
import com.socks.library.KLog;
import com.zt.station.R;
import com.zt.station.util.CommonUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class EditInfoPresenter extends BasePresenter<EditInfoView> {
    /**
     * Set by attachActivity; used for resource strings and as the host of the date and gender
     * dialogs.
     */
    Activity activity;
    /**
     * A value of 0 means unset; load seeds these three, showDatePicker defaults them to today, and
     * saveUserInfo sends them as they are.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;
    /**
     * A value of 0 means no avatar; a new id replaces it only once the upload's onNext has run, so
     * a save sent before that carries the previous id.
     */
    private int avatarFileId;

    /**
     * fileData is the Base64 text of the JPEG. On a non-null result it deletes the raw temporary
     * capture and keeps the returned id for the next save; a null result leaves the id unchanged.
     */
    private void uploadHeadImage(String fileName, String fileData) {
        // 上传图像到服务器
        UploadFileUseCase uploadFileUseCase = new UploadFileUseCase(new UploadRemoteDataSource());
        UploadRequest request = new UploadRequest();
        request.data = fileData;
        request.name = fileName;
        request.token = Prefs.getString("user_token");
        request.appType = 2;
        uploadFileUseCase.execute(new Observer<FileResultEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getView().showError(e.toString());
            }

            @Override
            public void onNext(FileResultEntity fileResultEntity) {
                if (fileResultEntity != null) {
                    CommonUtils.deleteRecursively(new File("/mnt/sdcard/station/imageCache//head_temp_raw.jpg"));
                    avatarFileId = fileResultEntity.data.id;
                    KLog.e("lena-------- " + fileResultEntity.data.id + " " + fileResultEntity.data.name);
                } else {
                    KLog.e("lena--------22222222222 ");
                }
            }
        }, request);
    }

    /**
     * Rejects only null or empty text; text made of spaces passes.
     */
    private boolean isBlank(String text) {
        return TextUtils.isEmpty(text);
    }

    public void reset() {
    }

    public void attachActivity(Activity activity) {
        reset();
        this.activity = activity;
    }

    /**
     * Does nothing when the intent has no extras or no "data" bitmap. Otherwise it shows the
     * bitmap at once, writes it as a JPEG at quality 100 into the image cache, reads the file
     * back, Base64-encodes it and uploads it.
     */
    public void handleCropResult(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            if (photo != null) {
                getView().showHeadImage(photo);
                // The file is named after the stored phone value, for example "abc" gives
                // "abc_head.jpg", so a later crop overwrites the same file.
                String fileName = Prefs.getString("phone") + "_head.jpg";
                File f = new File("/mnt/sdcard/station/imageCache//" + fileName);
                if (!f.exists()) {
                    // Creates the cache directory first; a failure to create the file is only
                    // printed, and the write below then reports its own error.
                    f.getParentFile().mkdirs();
                    try {
                        f.createNewFile();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                try {
                    BufferedOutputStream btmpStream = new BufferedOutputStream(new FileOutputStream(
                            f));
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, btmpStream);
                    btmpStream.flush();
                    btmpStream.close();
                } catch (IOException e) {
                    // Only a "Permission denied" message stops the flow, reverting the image to
                    // the placeholder and showing the settings dialog; any other write error falls
                    // through to the read and upload attempt.
                    if (e.toString().contains("Permission denied")) {
                        getView().showHeadImage(null);
                        getView().showPermissionDenied();
                        return;
                    }
                }
                try {
                    FileInputStream fis = new FileInputStream(f);
                    // Reads the whole file into memory in 1000-byte chunks before encoding.
                    ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
                    byte[] b = new byte[1000];
                    int n;
                    while ((n = fis.read(b)) != -1) {
                        bos.write(b, 0, n);
                    }
                    fis.close();
                    bos.close();
                    byte[] buffer = bos.toByteArray();
                    // The DEFAULT flags insert line breaks into the Base64 output.
                    String fileData = new String(Base64.encode(buffer, Base64.DEFAULT));
                    uploadHeadImage(fileName, fileData);
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * The field texts are checked first, in this order: nickname, sex, birth and company short
     * name must be non-empty, and the signature may be empty. After that, a nickname longer than
     * 10 chars is rejected, so 11 fails and 10 passes, counting UTF-16 units.
     */
    public void saveUserInfo(String nickname, String sex, String birth, final String companyShortName, final String signature) {
        if (isBlank(nickname) || isBlank(sex) || isBlank(birth) || isBlank(companyShortName)) {
            getView().showError(activity.getString(R.string.info_empty));
        } else if (nickname.length() > 10) {
            getView().showError("昵称长度最多10位");
        } else {
            SaveUserInfoUseCase saveUserInfoUseCase = new SaveUserInfoUseCase(new SaveUserInfoRemoteDataSource());
            UserInfoRequest userInfoRequest = new UserInfoRequest();
            userInfoRequest.displayName = nickname;
            // Only the two exact gender labels map to "1" and "2"; any other text leaves the
            // request's sex unset.
            if ("男".equals(sex)) {
                userInfoRequest.sex = "1";
            } else if ("女".equals(sex)) {
                userInfoRequest.sex = "2";
            }
            userInfoRequest.companyShortName = companyShortName;
            userInfoRequest.signature = signature;
            // The birth text is not parsed; the stored parts from load or the picker are sent
            // instead.
            userInfoRequest.birthDay = birthDay;
            userInfoRequest.birthMonth = birthMonth;
            userInfoRequest.birthYear = birthYear;
            userInfoRequest.avatarFileId = avatarFileId;
            userInfoRequest.token = Prefs.getString("user_token");
            userInfoRequest.appType = 2;
            saveUserInfoUseCase.execute(new Observer<SavaUserInfoEntity>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    getView().showError(e.toString());
                }

                @Override
                public void onNext(SavaUserInfoEntity entity) {
                    // A null result gives the view no callback. Otherwise the local log row keyed
                    // by the stored phone value is updated, or inserted when none exists.
                    if (entity != null) {
                        UserInfoLog userInfoLog = UserInfoLogManager.getInstance().findUserInfoLog(Prefs.getString("phone"));
                        boolean isNew = userInfoLog == null;
                        if (isNew) {
                            userInfoLog = new UserInfoLog();
                        }
                        userInfoLog.setNickname(Prefs.getString("user_token"));
                        userInfoLog.setCity(companyShortName);
                        userInfoLog.setEmail(nickname);
                        // Stored in the form Y年M月D日; parts never set give "0年0月0日".
                        userInfoLog.setAddress(birthYear + "年" + birthMonth + "月" + birthDay + "日");
                        userInfoLog.setAvatar(sex);
                        userInfoLog.setGender(signature);
                        userInfoLog.setRemark(avatarFileId + "");
                        userInfoLog.setAccount(Prefs.getString("phone"));
                        if (isNew) {
                            UserInfoLogManager.getInstance().insertUserInfoLog(userInfoLog);
                        } else {
                            UserInfoLogManager.getInstance().updateUserInfoLog(userInfoLog);
                        }
                        getView().onSaveSuccess();
                    }
                }
            }, userInfoRequest);
        }
    }

    /**
     * Unset birth parts default to today, with Calendar's 0-based month turned into 1 to 12. The
     * defaults stay in the fields even if the picker is dismissed, so a later save sends today's
     * date.
     */
    public void showDatePicker() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);
        if (birthYear == 0) {
            birthYear = year;
        }
        if (birthMonth == 0) {
            birthMonth = month;
        }
        if (birthDay == 0) {
            birthDay = day;
        }
        final DatePicker datePicker = new DatePicker(activity);
        datePicker.setCanceledOnTouchOutside(true);
        datePicker.setUseWeight(true);
        datePicker.setTopPadding(ConvertUtils.toPx(activity, 10.0F));
        // The year range starts 100 years before the current year, on January 1; for current year
        // Y the first choice is Y−100, 1, 1.
        datePicker.setRangeStart(year - 100, 1, 1);
        datePicker.setSelectedItem(birthYear, birthMonth, birthDay);
        datePicker.setResetWhileWheel(false);
        datePicker.setTitleText("选择出生日期");
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picker's strings are parsed into the stored parts, and the view gets the
                // Y年M月D日 text and marks the screen modified.
                birthYear = Integer.parseInt(year);
                birthMonth = Integer.parseInt(month);
                birthDay = Integer.parseInt(day);
                getView().showBirthday(year + "年" + month + "月" + day + "日");
            }
        });
        // While the wheels turn, the title shows the current choice as year-month-day joined by
        // hyphens.
        datePicker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                datePicker.setTitleText(year + "-" + datePicker.getSelectedMonth() + "-"
                        + datePicker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                datePicker.setTitleText(datePicker.getSelectedYear() + "-" + month + "-"
                        + datePicker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                datePicker.setTitleText(datePicker.getSelectedYear() + "-" + datePicker.getSelectedMonth() + "-" + day);
            }
        });
        datePicker.show();
    }

    public void showGenderPicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String[] sexs = new String[]{activity.getString(R.string.man),
                activity.getString(R.string.woman)};
        // Index 0 gives the first label and any other index gives the second; the label is sent to
        // the view as display text, which saveUserInfo later maps back to a code.
        builder.setItems(sexs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    getView().showSex(activity.getString(R.string.man));
                } else {
                    getView().showSex(activity.getString(R.string.woman));
                }
            }
        });
        builder.show();
    }

    /**
     * The token and appType go as request options. On success the stored birth and avatar fields
     * are set before the view is filled, so a save with no changes sends the loaded values. An
     * avatar id of 0 is shown as no avatar (null), and any other id is passed as a string.
     */
    public void loadUserInfo() {
        GetUserInfoUseCase getUserInfoUseCase = new GetUserInfoUseCase(new GetUserInfoRemoteDataSource());
        Map<String, String> options = new HashMap<>();
        options.put("token", Prefs.getString("user_token"));
        options.put("appType", "2");
        getUserInfoUseCase.execute(new Observer<GetUserInfoEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getView().showError(e.toString());
            }

            @Override
            public void onNext(GetUserInfoEntity entity) {
                if (entity != null) {
                    birthYear = entity.data.birthYear;
                    birthMonth = entity.data.birthMonth;
                    birthDay = entity.data.birthDay;
                    avatarFileId = entity.data.avatarFileId;
                    getView().showUserInfo(entity);
                    if (avatarFileId == 0) {
                        getView().showAvatar(null);
                    } else {
                        getView().showAvatar(avatarFileId + "");
                    }
                }
            }
        }, options);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
