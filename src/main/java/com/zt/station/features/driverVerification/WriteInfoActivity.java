/*
 * Runs the driver verification form. On start it fetches the saved verification record from the
 * server and fills the name, ID, plate, brand and owner fields and the two license images. The
 * user picks a plate prefix from an embedded wheel picker, a brand, model and colour from a
 * separate screen returned with request code 141, and each license photo through a pick, crop and
 * upload chain routed through onActivityResult. isDriverSide and the two file id fields carry
 * state between those steps. Submit validates the plate and brand, sends the whole form with both
 * file ids, copies it into the local UserInfoLog record and finishes with RESULT_OK.
 */
package com.zt.station.features.driverVerification;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.qqtheme.framework.entity.CarNumberCity;
import cn.qqtheme.framework.entity.CarNumberProvince;
import cn.qqtheme.framework.picker.CarNumberPicker;

import com.example.lib_db.dao.UserInfoLogManager;
import com.example.lib_db.entity.UserInfoLog;
import com.example.mylibrary.component.utils.KeyboardUtils;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.component.utils.ToastUtils;
import com.example.mylibrary.remote.driververify.DriverUploadCarInfoRemoteDataSource;
import com.example.mylibrary.remote.driververify.DriverVerifyInfoRemoteDataSource;
import com.example.mylibrary.remote.file.UploadRemoteDataSource;
import com.example.mylibrary.domain.model.request.driverUploadCatInfo.DriverUploadCarInfoRequest;
import com.example.mylibrary.domain.model.request.file.UploadRequest;
import com.example.mylibrary.domain.model.response.driverUploadCatInfo.DriverSaveVerifyInfoEntity;
import com.example.mylibrary.domain.model.response.driverUploadCatInfo.DriverUploadCarInfoEntity;
import com.example.mylibrary.domain.model.response.file.FileResultEntity;
import com.example.mylibrary.domain.usecase.driververify.DriverSaveVerifyInfoUseCase;
import com.example.mylibrary.domain.usecase.driververify.DriverUploadCarInfoUseCase;
import com.example.mylibrary.domain.interactor.file.UploadFileUseCase;
import com.socks.library.KLog;
import com.zt.station.R;
import com.zt.station.base.BaseActivity;
import com.zt.station.util.AvatarLoader;
import com.zt.station.util.CarNumberTransformationMethod;
import com.zt.station.util.CommonUtils;
import com.zt.station.util.DialogUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class WriteInfoActivity extends BaseActivity {
    @Bind(R.id.real_name)
    EditText mRealNameEditText;
    @Bind(R.id.identity_card_id)
    EditText mIdentityCardId;
    @Bind(R.id.car_number)
    EditText mCarNumber;
    @Bind(R.id.car_brand)
    TextView mVehicleBrand;
    @Bind(R.id.car_owner_name)
    EditText mCarOwnerName;
    @Bind(R.id.car_city)
    TextView mCarCity;
    @Bind(R.id.driving_license)
    ImageView mDrivingLicenseImageView;
    @Bind(R.id.driver_license)
    ImageView mDriverLicenseImageView;
    @Bind(R.id.submit)
    Button mSubmitTextView;
    @Bind(R.id.more_detail)
    LinearLayout mMoreInfoLayout;
    @Bind(R.id.other_verification)
    LinearLayout mOtherVerification;
    @Bind(R.id.arrow_image)
    ImageView mArrowImage;
    /**
     * Filled from the "role" Intent extra by the generated ARouter injector.
     */
    String role;
    /**
     * Placeholder images decoded from drawables in initializeViewsAndData. They are shown when a
     * license has no file id, or when saving a cropped photo hits a permission error.
     */
    Bitmap driverLicenseBitmap;
    Bitmap drivingLicenseBitmap;
    boolean moreDetailExpanded = false;
    /**
     * Server file ids of the uploaded license photos, where 0 means none; loadVerifyInfo tests for
     * 0 before loading an image. They are set by the saved record or by a finished upload, and
     * sent as they are on submit.
     */
    int driverLicenseFileId = 0;
    int drivingLicenseFileId = 0;
    /**
     * Vehicle brand, model and colour, filled from the saved record or from the brand screen
     * result (request 141). Submit refuses to send unless all four are non-empty.
     */
    String brand;
    String model;
    String colorCode;
    String colorName;
    /**
     * Selects which license slot the current pick, crop and upload chain targets: true for the
     * driver license, false for the driving license. It is set on tap and read again in
     * onActivityResult, handleCropResult and the upload callback.
     */
    boolean isDriverSide;
    private CarNumberPicker carNumberPicker;
    /**
     * Created in loadVerifyInfo. dismissLoading dereferences it, so loadVerifyInfo must run before
     * any dismissLoading call.
     */
    private Dialog loadingDialog;

    private void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    /**
     * Sends the Base64 image text to the upload endpoint along with the stored user token. On a
     * non-null result it deletes the raw temp file of the current side and keeps the returned file
     * id in the matching id field, which submit later sends.
     */
    private void uploadImage(String fileName, String imageFileString) {
        UploadFileUseCase useCase = new UploadFileUseCase(new UploadRemoteDataSource());
        UploadRequest uploadRequest = new UploadRequest();
        uploadRequest.data = imageFileString;
        uploadRequest.name = fileName;
        uploadRequest.token = Prefs.getString("user_token");
        uploadRequest.appType = 2;
        useCase.execute(new Observer<FileResultEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showToast(e.toString());
            }

            @Override
            public void onNext(FileResultEntity fileResultEntity) {
                // isDriverSide is read when the response arrives, not when the upload began. So
                // the temp file and id field chosen here belong to whichever slot was tapped last.
                if (fileResultEntity != null) {
                    if (isDriverSide) {
                        CommonUtils.deleteRecursively(new File("/mnt/sdcard/station/imageCache//driver_temp_raw.jpg"));
                    } else {
                        CommonUtils.deleteRecursively(new File("/mnt/sdcard/station/imageCache//driving_temp_raw.jpg"));
                    }
                    // The id is also written into the phone-keyed UserInfoLog. The driver license
                    // id goes into the extra column and the driving license id into the token
                    // column, the same mapping submit uses.
                    UserInfoLog userInfoLog = UserInfoLogManager.getInstance().findUserInfoLog(Prefs.getString("phone"));
                    if (userInfoLog != null) {
                        if (isDriverSide) {
                            driverLicenseFileId = fileResultEntity.data.id;
                            userInfoLog.setExtra(driverLicenseFileId + "");
                        } else {
                            drivingLicenseFileId = fileResultEntity.data.id;
                            userInfoLog.setToken(drivingLicenseFileId + "");
                        }

                    } else {
                        // With no record for this phone, a new UserInfoLog receives the id
                        // instead. Only the id columns are touched in either branch.
                        userInfoLog = new UserInfoLog();
                        if (isDriverSide) {
                            driverLicenseFileId = fileResultEntity.data.id;
                            userInfoLog.setExtra(driverLicenseFileId + "");
                        } else {
                            drivingLicenseFileId = fileResultEntity.data.id;
                            userInfoLog.setToken(drivingLicenseFileId + "");
                        }
                    }

                    KLog.e("robin-------- " + fileResultEntity.data.id + " " + fileResultEntity.data.name);
                }
            }
        }, uploadRequest);
    }

    /**
     * Builds the plate-prefix picker and adds its content view into the layout's
     * wheelview_container, so the wheels sit inside this screen. dealClickAction later preselects
     * and shows the picker.
     */
    private void initCarNumberPicker() {
        carNumberPicker = new CarNumberPicker(this);
        carNumberPicker.setOffset(3);
        carNumberPicker.setTitleText(getString(R.string.select_brand_place));
        ViewGroup wheelViewGroup = (ViewGroup) findViewById(R.id.wheelview_container);
        wheelViewGroup.addView(carNumberPicker.getContentView());
    }

    private void showStoragePermissionDialog() {
        // dialog that sends the user to the settings page to grant storage access
        com.yanzhenjie.permission.AndPermission.defaultSettingDialog(this, 301).setTitle("文件上传失败").setMessage("存储权限（访问设备上的照片、媒体内容和文件）\n被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！").setPositiveButton("去设置").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            // The negative button only closes the dialog. No listener is attached to the positive
            // button here.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Fetches the saved verification record with the stored token and appType 2 while a loading
     * dialog is shown, then fills the form from it. Every exit path calls dismissLoading, which
     * checks isShowing, so the repeated calls below do nothing after the first.
     */
    private void loadVerifyInfo() {
        loadingDialog = DialogUtil.showLoadingDialog(this, getString(R.string.my_wallet_loading), false, true);
        DriverSaveVerifyInfoUseCase useCase = new DriverSaveVerifyInfoUseCase(new DriverVerifyInfoRemoteDataSource());
        Map<String, String> map = new HashMap<>();
        map.put("token", Prefs.getString("user_token"));
        map.put("appType", "2");
        useCase.execute(new Observer<DriverSaveVerifyInfoEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                showToast(e.toString());
            }

            @Override
            public void onNext(DriverSaveVerifyInfoEntity driverSaveVerifyInfoEntity) {
                if (driverSaveVerifyInfoEntity != null) {
                    mRealNameEditText.setText(CommonUtils.nullToEmpty(driverSaveVerifyInfoEntity.data.realName));
                    mIdentityCardId.setText(CommonUtils.nullToEmpty(driverSaveVerifyInfoEntity.data.idNumber));
                    String carInfo = driverSaveVerifyInfoEntity.data.licensePlateNumber;
                    // The plate is stored as prefix, separator, then number, and the prefix keeps
                    // the separator. For example, "AB・12345" gives the city "AB・" and the number
                    // "12345". With no separator, indexOf returns -1, so the city becomes empty
                    // and the whole string goes to the number field.
                    if (!TextUtils.isEmpty(carInfo)) {
                        mCarCity.setText(carInfo.subSequence(0, carInfo.indexOf("・") + 1));
                        mCarNumber.setText(carInfo.subSequence(carInfo.indexOf("・") + 1, carInfo.length()));
                    }
                    if (!TextUtils.isEmpty(driverSaveVerifyInfoEntity.data.brand))
                        mVehicleBrand.setText(driverSaveVerifyInfoEntity.data.brand + "・" + driverSaveVerifyInfoEntity.data.model + "・" + driverSaveVerifyInfoEntity.data.colorName);
                    mCarOwnerName.setText(CommonUtils.nullToEmpty(driverSaveVerifyInfoEntity.data.vehicleOwnerName));
                    // The raw values are kept so that a form loaded from the server can be
                    // submitted without visiting the brand screen.
                    brand = driverSaveVerifyInfoEntity.data.brand;
                    model = driverSaveVerifyInfoEntity.data.model;
                    colorName = driverSaveVerifyInfoEntity.data.colorName;
                    colorCode = driverSaveVerifyInfoEntity.data.colorCode;
                    driverLicenseFileId = driverSaveVerifyInfoEntity.data.driversLicenceFileId;
                    drivingLicenseFileId = driverSaveVerifyInfoEntity.data.drivingLicenseFileId;
                    // A non-zero id loads the stored image, with the placeholder passed along. A
                    // zero id keeps the placeholder bitmap in the view.
                    if (drivingLicenseFileId != 0) {
                        showDrivingLicense();
                    } else {
                        dismissLoading();
                        mDrivingLicenseImageView.setImageBitmap(drivingLicenseBitmap);
                    }

                    if (driverLicenseFileId != 0) {
                        showDriverLicense();
                    } else {
                        dismissLoading();
                        mDriverLicenseImageView.setImageBitmap(driverLicenseBitmap);
                    }
                } else {
                    dismissLoading();
                }

            }
        }, map);
    }

    /**
     * Both helpers close the loading dialog first. They then hand the file id, as text, to
     * AvatarLoader with the placeholder bitmap as the last argument.
     */
    private void showDrivingLicense() {
        dismissLoading();
        AvatarLoader.loadAvatar(drivingLicenseFileId + "", mDrivingLicenseImageView, null, drivingLicenseBitmap);
    }

    private void showDriverLicense() {
        dismissLoading();
        AvatarLoader.loadAvatar(driverLicenseFileId + "", mDriverLicenseImageView, null, driverLicenseBitmap);
    }

    /**
     * Calling this more than once does nothing extra, because it checks isShowing. loadingDialog
     * must already exist.
     */
    private void dismissLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Validates the form, then posts it with both license file ids and the stored token. Only the
     * plate check and the four-part brand check stop submission.
     */
    private void submit() {
        String licensePlateNumber;
        // An empty prefix is replaced by a fixed default prefix that ends in the separator. This
        // text is written into the view itself, so it is also what gets sent.
        if (TextUtils.isEmpty(mCarCity.getText().toString())) {
            mCarCity.setText("苏E・");
        }
        // The validation string drops the separator and is upper-cased for the check, while the
        // request below keeps the separator and the original case. For example, prefix "AB・" with
        // number "c123" is checked as "ABC123" but sent as "AB・c123".
        licensePlateNumber = mCarCity.getText().toString().replace("・", "") + mCarNumber.getText().toString();
        if (!CommonUtils.isPlateNumber(licensePlateNumber.toUpperCase())) {
            ToastUtils.show(this, getString(R.string.brand_invalid));
            return;
        }
        if (TextUtils.isEmpty(brand) || TextUtils.isEmpty(colorCode) || TextUtils.isEmpty(colorName) || TextUtils.isEmpty(model)) {
            ToastUtils.show(this, "车辆品牌不能为空");
            return;
        }
        // these checks are evaluated but not enforced
        if (drivingLicenseFileId != 0 && driverLicenseFileId == 0) {
        }
        if (!CommonUtils.isChineseOnly(mRealNameEditText.getText().toString())) {
        }
        if (!CommonUtils.isIdCardNumber(mIdentityCardId.getText().toString())) {
        }
        DriverUploadCarInfoUseCase useCase = new DriverUploadCarInfoUseCase(new DriverUploadCarInfoRemoteDataSource());
        DriverUploadCarInfoRequest uploadRequest = new DriverUploadCarInfoRequest();
        uploadRequest.brand = brand;
        uploadRequest.colorCode = colorCode;
        uploadRequest.colorName = colorName;
        uploadRequest.model = model;
        uploadRequest.vehicleOwnerName = mCarOwnerName.getText().toString();
        uploadRequest.licensePlateNumber = mCarCity.getText().toString() + mCarNumber.getText().toString();
        uploadRequest.realName = mRealNameEditText.getText().toString();
        uploadRequest.idNumber = mIdentityCardId.getText().toString();
        uploadRequest.driversLicenceFileId = driverLicenseFileId;
        uploadRequest.drivingLicenseFileId = drivingLicenseFileId;
        uploadRequest.token = Prefs.getString("user_token");
        uploadRequest.appType = 2;
        // An error only shows a toast, and the screen stays open for another attempt.
        useCase.execute(new Observer<DriverUploadCarInfoEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showToast(e.toString());
            }

            @Override
            public void onNext(DriverUploadCarInfoEntity driverUploadCarInfoEntity) {
                // On a non-null result the driver flag is set in Prefs. When a UserInfoLog exists
                // for the stored phone, the form is copied into it and saved. The columns used
                // are: name into birthday, ID into phone, plate into bank card, brand text into
                // department, owner into company, and file ids into token and extra. With no
                // record, local storage is left as it was.
                if (driverUploadCarInfoEntity != null) {
                    Prefs.putBoolean("driver", true);
                    UserInfoLog userInfoLog = UserInfoLogManager.getInstance().findUserInfoLog(Prefs.getString("phone"));
                    if (userInfoLog != null) {
                        userInfoLog.setActive(true);
                        userInfoLog.setBirthday(mRealNameEditText.getText().toString());
                        userInfoLog.setPhone(mIdentityCardId.getText().toString());
                        userInfoLog.setBankCard(mCarCity.getText().toString() + mCarNumber.getText().toString());
                        userInfoLog.setDepartment(brand + "・" + model + "・" + colorName);
                        userInfoLog.setCompany(mCarOwnerName.getText().toString());
                        userInfoLog.setToken(drivingLicenseFileId + "");
                        userInfoLog.setExtra(driverLicenseFileId + "");
                        UserInfoLogManager.getInstance().updateUserInfoLog(userInfoLog);
                    }
                    // RESULT_OK tells the caller the verification was sent. The exit animation
                    // slides the screen out to the right.
                    setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(R.anim.view_enter_from_left, R.anim.view_exit_to_right);
                }
            }
        }, uploadRequest);
    }

    /**
     * The order here matters. The placeholders are decoded before loadVerifyInfo, which may
     * display them, and the picker is built before any tap can open it. Clicks on the views
     * registered here arrive in dealClickAction.
     */
    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        provideToolbar();
        setTitle(getString(R.string.upload_data));
        getToolbarHelper().setLeftBackButton(this);
        driverLicenseBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.driver_license1);
        drivingLicenseBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.driving_license1);
        mCarNumber.setTransformationMethod(new CarNumberTransformationMethod());
        setSomeOnClickListeners(mSubmitTextView, mDrivingLicenseImageView, mDriverLicenseImageView, mCarCity, mVehicleBrand, mMoreInfoLayout);
        initCarNumberPicker();
        loadVerifyInfo();
    }

    @Override
    protected void dealClickAction(View v) {
        // The keyboard is hidden on every tap before the action runs.
        KeyboardUtils.hideKeyboard(this, v);
        switch (v.getId()) {
            case R.id.submit:
                submit();
                break;
            case R.id.car_city:
                // Each open preselects wheel positions 9 and 4 and replaces the submit listener.
                // That listener writes the province name, the city name and the separator into the
                // prefix view, the format loadVerifyInfo and submit expect.
                carNumberPicker.setSelectedIndex(9, 4);
                carNumberPicker.show();
                carNumberPicker.getSubmitButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        carNumberPicker.dismiss();
                        mCarCity.setText(((CarNumberProvince) carNumberPicker.getSelectedFirstItem()).getName() + ((CarNumberCity) carNumberPicker.getSelectedSecondItem()).getName() + "・");
                    }
                });
                break;
            case R.id.car_brand:
                // open the car brand page; the choice comes back with request code 141
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/feature/car_brand").withTransition(R.anim.view_enter_from_right, R.anim.view_exit_to_left)
                        .navigation(this, 141);
                break;
            // rotation() animates to an absolute angle, not by an increment. So the arrow
            // alternates between 180 and 360 degrees rather than adding half turns.
            case R.id.more_detail:
                if (!moreDetailExpanded) {
                    moreDetailExpanded = true;
                    mOtherVerification.setVisibility(View.VISIBLE);
                    mArrowImage.animate().rotation(180);
                } else {
                    moreDetailExpanded = false;
                    mOtherVerification.setVisibility(View.GONE);
                    mArrowImage.animate().rotation(360);
                }
                break;
            // The slot flag is set before the picker opens, because every later step of the chain
            // reads it. The temp file name given here matches the one read back for request 119
            // and deleted after upload.
            case R.id.driving_license:
                isDriverSide = false;
                AvatarLoader.pickImage(this, "/driving_temp_raw.jpg");
                break;
            case R.id.driver_license:
                isDriverSide = true;
                AvatarLoader.pickImage(this, "/driver_temp_raw.jpg");
                break;
        }
    }


    /**
     * Takes the cropped bitmap from the "data" extra and shows it in the current slot at once. It
     * then writes the bitmap as a quality-100 JPEG to a phone-named cache file, reads that file
     * back, Base64-encodes it and uploads it. Nothing happens when the extras or the bitmap are
     * missing.
     */
    public void handleCropResult(Intent result) {
        File imageFile;
        String fileName;
        Bundle extras = result.getExtras();
        if (null != extras) {
            Bitmap croppedBitmap = extras.getParcelable("data");
            if (croppedBitmap != null) {
                if (isDriverSide) {
                    mDriverLicenseImageView.setImageBitmap(croppedBitmap);
                    // The file name is the stored phone plus a per-slot suffix. It is also the
                    // name sent with the upload.
                    fileName = Prefs.getString("phone") + "_driver.jpg";
                    imageFile = new File("/mnt/sdcard/station/imageCache//" + fileName);
                } else {
                    mDrivingLicenseImageView.setImageBitmap(croppedBitmap);
                    fileName = Prefs.getString("phone") + "_driving.jpg";
                    imageFile = new File("/mnt/sdcard/station/imageCache//" + fileName);
                }

                // create the file if it does not exist
                if (!imageFile.exists()) {
                    imageFile.getParentFile().mkdirs();
                    try {
                        imageFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile));
                    croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    // flush buffered data
                    bos.flush();
                    // close
                    bos.close();
                } catch (IOException e) {
                    // Only a write failure whose message contains "Permission denied" stops the
                    // chain: the slot reverts to its placeholder and the settings dialog opens.
                    // Any other IOException falls through to the read step below.
                    if (e.toString().contains("Permission denied")) {
                        if (isDriverSide) {
                            mDriverLicenseImageView.setImageBitmap(driverLicenseBitmap);
                        } else {
                            mDrivingLicenseImageView.setImageBitmap(drivingLicenseBitmap);
                        }
                        showStoragePermissionDialog();
                        return;
                    }
                }

                try {
                    //通过文件路径获取image
                    FileInputStream fis = new FileInputStream(imageFile);
                    // The file is read in 1000-byte chunks into memory. Base64.DEFAULT inserts
                    // line breaks into the encoded text. Base64 output is ASCII, so converting it
                    // with the platform charset leaves it unchanged.
                    ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
                    byte[] b = new byte[1000];
                    int n;
                    while ((n = fis.read(b)) != -1) {
                        bos.write(b, 0, n);
                    }
                    fis.close();
                    bos.close();
                    byte[] buffer = bos.toByteArray();
                    byte[] encoded = Base64.encode(buffer, Base64.DEFAULT);
                    String imageData = new String(encoded);
                    uploadImage(fileName, imageData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Routes results by request code: 118 crops the Uri carried in data, 119 crops the temp raw
     * file of the current side, 120 passes the crop result to handleCropResult, and 141 takes
     * brand, model and colour from the brand screen. resultCode is not checked. Code 119 runs even
     * when data is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 118:
                if (data != null) {
                    AvatarLoader.cropImage(data.getData(), this);
                }
                break;
            case 119:
                File file;
                if (isDriverSide) {
                    file = new File("/mnt/sdcard/station/imageCache//driver_temp_raw.jpg");
                } else {
                    file = new File("/mnt/sdcard/station/imageCache//driving_temp_raw.jpg");
                }
                AvatarLoader.cropImage(Uri.fromFile(file), this);
                break;
            case 120:
                if (data != null) {
                    handleCropResult(data);
                }
                break;
            case 141:
                if (data != null) {
                    brand = data.getStringExtra("brand");
                    model = data.getStringExtra("model");
                    colorCode = data.getStringExtra("colorCode");
                    colorName = data.getStringExtra("colorName");
                    // The brand view shows brand, model and colour joined with the separator, the
                    // same text loadVerifyInfo builds.
                    mVehicleBrand.setText(brand + "・" + model + "・" + colorName);
                }
        }
        // The superclass still receives every result after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_write_info;
    }
}
