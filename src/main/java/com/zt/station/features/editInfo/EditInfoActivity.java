/*
 * Screen for editing the signed-in user's profile, acting as the view side of EditInfoPresenter.
 * On start it attaches itself to the presenter, shows a loading dialog and asks for the user info;
 * the presenter answers through the EditInfoView callbacks to fill fields, show the avatar,
 * birthday and sex, and report errors. Taps on the avatar start image picking, and activity
 * results send a captured or picked photo to cropping and the crop result back to the presenter
 * for upload. Save hands the field texts to the presenter, and a successful save finishes with
 * RESULT_OK. The modified flag collects unsaved edits so that back press can ask for confirmation.
 */
package com.zt.station.features.editInfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.mylibrary.component.utils.KeyboardUtils;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.component.utils.ToastUtils;
import com.example.mylibrary.domain.model.response.userInfo.GetUserInfoEntity;
import com.example.mylibrary.uiframwork.base.mvp.presenter.Presenter;
import com.yanzhenjie.permission.AndPermission;
import com.zt.station.R;
import com.zt.station.base.BaseMvpActivity;
import com.zt.station.util.AlertDialogBuilder;
import com.zt.station.util.AvatarLoader;
import com.zt.station.util.CommonUtils;
import com.zt.station.util.DialogUtil;

import java.io.File;

public class EditInfoActivity extends BaseMvpActivity implements EditInfoView {

    @Bind(R.id.nickname)
    EditText mNickNameEditText;
    @Bind(R.id.inauguration_unit)
    EditText mInaugurationUnitEditText;
    @Bind(R.id.industry)
    TextView mIndustryTextView;
    @Bind(R.id.position)
    TextView mPositionTextView;
    @Bind(R.id.signature)
    EditText mSignatureEditText;
    @Bind(R.id.phone)
    TextView mPhoneTextView;
    @Bind(R.id.modify_head_portrait)
    TextView mEditHeadPortrait;
    @Bind(R.id.sex)
    TextView mSexTextView;
    @Bind(R.id.birth)
    TextView mBirthTextView;
    @Bind(R.id.save_user_info)
    Button mFinishTextView;
    @Bind(R.id.head)
    ImageView mHeadImageView;

    /**
     * Created in initializeViewsAndData and replaced by a new loading dialog on each save; the
     * callbacks dismiss whichever dialog is current.
     */
    private Dialog progressDialog;
    /**
     * Decoded once at start and shown whenever there is no bitmap or avatar to display.
     */
    Bitmap placeholderBitmap;
    /**
     * Profile from the last successful load, used by checkModified as the baseline; it stays null
     * until the load succeeds, so checkModified changes nothing before then.
     */
    GetUserInfoEntity userInfo;
    /**
     * Set by the picker callbacks, image results and checkModified; nothing in this class sets it
     * back to false.
     */
    boolean modified = false;

    /**
     * Compares nickname, company short name and signature text with the loaded values and stops at
     * the first difference. It only ever sets the flag, so an earlier picker change still counts.
     * A loaded value of null never equals the field text, so that field reads as changed.
     */
    private void checkModified() {
        if (userInfo != null) {
            if (!mNickNameEditText.getText().toString().equals(userInfo.data.displayName)) {
                modified = true;
                return;
            }
            if (!mInaugurationUnitEditText.getText().toString().equals(userInfo.data.companyShortName)) {
                modified = true;
                return;
            }
            if (!mSignatureEditText.getText().toString().equals(userInfo.data.signature)) {
                modified = true;
                return;
            }
        }
    }

    /**
     * createPresenter returns this, and the casts of getPresenter() in this class depend on it
     * being an EditInfoPresenter.
     */
    public EditInfoPresenter newPresenter() {
        return new EditInfoPresenter();
    }

    /**
     * Called with the cropped bitmap right after cropping, or with null when the file write is
     * refused, in which case the placeholder is shown again.
     */
    @Override
    public void showHeadImage(Bitmap bitmap) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (bitmap != null) {
            mHeadImageView.setImageBitmap(bitmap);
        } else {
            mHeadImageView.setImageBitmap(placeholderBitmap);
        }
    }

    @Override
    public void showUserInfo(GetUserInfoEntity userInfo) {
        // Keeps the entity so later back presses compare against it.
        this.userInfo = userInfo;
        // The phone number comes from stored preferences, not from the loaded entity.
        CommonUtils.setTextIfNotEmpty(mPhoneTextView, Prefs.getString("phone"));
        CommonUtils.setTextIfNotEmpty(mNickNameEditText, userInfo.data.displayName);
        // Sex code "1" and "2" select the two labels; any other code leaves the view's text
        // unchanged.
        if ("1".equals(userInfo.data.sex)) {
            mSexTextView.setText("男");
        } else if ("2".equals(userInfo.data.sex)) {
            mSexTextView.setText("女");
        }
        // The birthday is shown only when year, month and day are all non-zero, in the form
        // Y年M月D日.
        if (userInfo.data.birthYear != 0 && userInfo.data.birthMonth != 0 && userInfo.data.birthDay != 0) {
            CommonUtils.setTextIfNotEmpty(mBirthTextView, userInfo.data.birthYear + "年" + userInfo.data.birthMonth + "月" + userInfo.data.birthDay + "日");
        }
        CommonUtils.setTextIfNotEmpty(mInaugurationUnitEditText, userInfo.data.companyShortName);
        CommonUtils.setTextIfNotEmpty(mSignatureEditText, userInfo.data.signature);
    }

    @Override
    public void showBirthday(String birthday) {
        // Reached from the presenter's date picker, so a chosen date counts as an unsaved change.
        modified = true;
        mBirthTextView.setText(birthday);
    }

    @Override
    public void onSaveSuccess() {
        // Dismisses the save dialog, returns RESULT_OK to the caller and finishes with a slide-out
        // animation; overridePendingTransition called after finish sets the exit transition.
        progressDialog.dismiss();
        setResult(Activity.RESULT_OK);
        finish();
        overridePendingTransition(R.anim.view_enter_from_left, R.anim.view_exit_to_right);
    }

    @Override
    public void showSex(String sex) {
        // Reached from the gender picker, so a chosen sex counts as an unsaved change.
        modified = true;
        mSexTextView.setText(sex);
    }

    @Override
    public void showPermissionDenied() {
        // Opens AndPermission's settings dialog, whose positive button leads to the app's
        // permission settings; the negative button only dismisses it.
        AndPermission.defaultSettingDialog(EditInfoActivity.this, 401).setTitle("文件上传失败").setMessage("存储权限（访问设备上的照片、媒体内容和文件）\n被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！").setPositiveButton("去设置").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void showError(String message) {
        // Used both for validation failures and for network errors, so it closes any loading
        // dialog before showing the toast.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ToastUtils.show(EditInfoActivity.this, message);
    }

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showAvatar(String fileId) {
        // The presenter passes null when the loaded avatar id is 0; the id and the placeholder are
        // handed to AvatarLoader.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AvatarLoader.loadAvatar(fileId, mHeadImageView, null, placeholderBitmap);
    }

    @Override
    protected void dealClickAction(View v) {
        // The keyboard is hidden first so it does not stay over the pickers or dialogs opened
        // below.
        KeyboardUtils.hideKeyboard(EditInfoActivity.this, v);
        switch (v.getId()) {
            // Both the avatar image and the text beside it start the same image pick, using the
            // same temporary file name.
            case R.id.head:
                AvatarLoader.pickImage(EditInfoActivity.this, "/head_temp_raw.jpg");
                break;
            case R.id.modify_head_portrait:
                AvatarLoader.pickImage(EditInfoActivity.this, "/head_temp_raw.jpg");
                break;
            case R.id.sex:
                ((EditInfoPresenter) getPresenter()).showGenderPicker();
                break;
            case R.id.birth:
                ((EditInfoPresenter) getPresenter()).showDatePicker();
                break;
            case R.id.save_user_info:
                // The loading dialog is shown before validation; if the presenter rejects the
                // input, showError dismisses it.
                progressDialog = DialogUtil.showLoadingDialog(this, "正在保存，请稍等...", false, true);
                String nickname = mNickNameEditText.getText().toString();
                // Sex and birth are passed as displayed text: the presenter maps the sex label
                // back to a code, and it checks the birth text only for emptiness while sending
                // its own stored date parts.
                String sex = mSexTextView.getText().toString();
                String birth = mBirthTextView.getText().toString();
                String shortName = mInaugurationUnitEditText.getText().toString();
                String signature = mSignatureEditText.getText().toString();
                ((EditInfoPresenter) getPresenter()).saveUserInfo(nickname, sex, birth, shortName, signature);
                break;
        }
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        ((EditInfoPresenter) getPresenter()).attachActivity(this);
        provideToolbar();
        setTitle(getString(R.string.edit_info));
        getToolbarHelper().setLeftBackButton(this);
        // Decoded before any callback can need the placeholder.
        placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ff);
        // Registers the five tappable views whose ids dealClickAction handles.
        setSomeOnClickListeners(mEditHeadPortrait, mBirthTextView, mFinishTextView, mSexTextView, mHeadImageView);
        // The dialog must exist before loadUserInfo, since its callbacks dismiss it.
        progressDialog = DialogUtil.showLoadingDialog(this, getString(R.string.my_wallet_loading), false, true);
        ((EditInfoPresenter) getPresenter()).loadUserInfo();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_edit_info;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 119 acts only on a photo taken, a cancelled capture leaves no file to crop. Codes
        // 118 and 120 act only when data is present.
        switch (requestCode) {
            // photo taken into the temporary file
            case 119:
                if (resultCode == Activity.RESULT_OK) {
                    modified = true;
                    // Crops the camera capture from the fixed cache path, whose file name matches
                    // the temporary name given to pickImage.
                    AvatarLoader.cropImage(Uri.fromFile(new File("/mnt/sdcard/station/imageCache//head_temp_raw.jpg")), EditInfoActivity.this);
                }
                break;
            // cropped photo
            case 120:
                if (data != null) {
                    modified = true;
                    ((EditInfoPresenter) getPresenter()).handleCropResult(data);
                }
                break;
            // photo picked by uri
            case 118:
                if (data != null) {
                    modified = true;
                    AvatarLoader.cropImage(data.getData(), EditInfoActivity.this);
                }
                break;
        }
        // Called after the local handling so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Runs the text comparison first, so edits typed into the fields count as well as picker
        // and image changes.
        checkModified();
        if (modified) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(EditInfoActivity.this);
            // Cancel leaves the user on the screen; confirm finishes without saving, without
            // RESULT_OK and without the custom exit animation.
            dialog.create().setTitle("您确定放弃本次信息资料的修改吗？")
                    .setNegativeButton(getString(R.string.dialog_cancel_button_title), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).setPositiveButton(getString(R.string.dialog_confirm_button_title), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditInfoActivity.this.finish();
                }
            })
                    .show();
        } else {
            super.onBackPressed();
        }
    }
}
