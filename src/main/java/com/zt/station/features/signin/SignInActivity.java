/*
 * Runs the phone-and-SMS-code sign-in screen for either side, picked by the launching intent's
 * role extra. Both buttons go to a SignInPresenter with the trimmed phone text, and the presenter
 * answers through the SignInView callbacks. Errors and the code-sent notice appear as toasts,
 * while success sets RESULT_OK and closes the screen.
 */
package com.zt.station.features.signin;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.mylibrary.component.utils.ToastUtils;
import com.example.mylibrary.uiframwork.base.mvp.presenter.Presenter;
import com.zt.station.R;
import com.zt.station.base.BaseMvpActivity;

/**
 * Sign-in with phone number and SMS code (/feature/sign). The "role" extra names the side that asked
 * for it; the caller gets RESULT_OK once the profile is stored.
 */
public class SignInActivity extends BaseMvpActivity implements SignInView {

    EditText mPhoneEditText;
    EditText mCodeEditText;

    /**
     * Only the exact string "driver" gives the driver title; any other value, or a missing extra
     * (null), gives the passenger title.
     */
    String role;

    @Override
    public Presenter createPresenter() {
        return new SignInPresenter();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        // Read before the title is set, since the title depends on it.
        role = getIntent().getStringExtra("role");
        ((SignInPresenter) getPresenter()).onAttach(this);
        provideToolbar();
        setTitle("driver".equals(role) ? "司机登录" : "乘客登录");
        getToolbarHelper().setLeftBackButton(this);
        mPhoneEditText = (EditText) findViewById(R.id.sign_in_phone);
        mCodeEditText = (EditText) findViewById(R.id.sign_in_code);
        setSomeOnClickListeners(findViewById(R.id.sign_in_request_code), findViewById(R.id.sign_in_submit));
    }

    @Override
    protected void dealClickAction(View v) {
        // Read and trimmed once for both buttons, so surrounding spaces never reach the presenter;
        // no format or empty check happens here.
        String phone = mPhoneEditText.getText().toString().trim();
        switch (v.getId()) {
            case R.id.sign_in_request_code:
                ((SignInPresenter) getPresenter()).requestVerifyCode(phone);
                break;
            case R.id.sign_in_submit:
                ((SignInPresenter) getPresenter()).signIn(phone, mCodeEditText.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onVerifyCodeSent() {
        ToastUtils.show(this, "验证码已发送");
    }

    @Override
    public void showVerifyCodeError(String s) {
        ToastUtils.show(this, s);
    }

    @Override
    public void onSignInSuccess() {
        // Set before finish so the caller's result handler sees success; leaving by the back
        // button never reaches this line, so the caller then gets Activity's default
        // RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showError(String s) {
        ToastUtils.show(this, s);
    }
}
