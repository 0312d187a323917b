/*
 * Collects free-text feedback, shows a live character counter against a limit of 500, and submits
 * the text with the stored user token when the toolbar's right-hand button is tapped. A
 * TextWatcher refreshes the counter after every edit. Submission is attempted only for text that
 * is non-empty and at most 500 characters long. On success a dialog thanks the user, and its
 * confirm button closes the screen with a slide out to the right.
 */
package com.zt.station.features.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.example.mylibrary.network.api.ResponseCallback;
import com.example.mylibrary.station.api.UserEndpoint;
import com.example.mylibrary.network.client.ApiResult;
import com.example.mylibrary.component.utils.KeyboardUtils;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.component.utils.ToastUtils;
import com.zt.station.R;
import com.zt.station.base.BaseActivity;
import com.zt.station.features.setting.request.FeedBackRequest;
import com.zt.station.util.AlertDialogBuilder;

public class FeedBackActivity extends BaseActivity {

    @Bind(R.id.feedback_text)
    EditText feedbackText;
    @Bind(R.id.text_count)
    TextView textCount;


    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void dealClickAction(View view) {
        KeyboardUtils.hideKeyboard(this, view);
        switch (view.getId()) {
            // Validation here uses the same limits as the counter: empty text and text over 500
            // characters each get a toast instead of a request.
            case R.id.toolbar_right_text_btn:
                if (TextUtils.isEmpty(feedbackText.getText().toString())) {
                    ToastUtils.show(this, "反馈内容不能为空！");
                } else if(feedbackText.getText().toString().length() > 500) {
                    ToastUtils.show(this, "反馈内容不能超过500个字！");
                } else {
                    submitFeedback(feedbackText.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        provideToolbar();
        setTitle(getString(R.string.feedback));
        getToolbarHelper().setLeftBackButton(this);
        getToolbarHelper().setRightText(R.string.submit, this);

        // Seeds the counter with a red "0/500" before any typing, because the watcher fires only
        // on edits.
        updateTextCount("");
        feedbackText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged receives the whole current text, so the counter reflects the
                // full field rather than only the span that changed.
                updateTextCount(s.toString());
            }
        });
    }

    /**
     * Shows the current length over 500, in red when the text is empty or over the limit and in
     * grey otherwise; for example, 12 characters give a grey 12/500 and 501 give a red 501/500.
     */
    private void updateTextCount(String text) {
        if (TextUtils.isEmpty(text)) {
            textCount.setText(Html.fromHtml("<font color='#ff0000'>0</font>/500"));
        } else if (text.length() > 500) {
            textCount.setText(Html.fromHtml("<font color='#ff0000'>" + text.length() + "</font>/500"));
        } else {
            textCount.setText(Html.fromHtml("<font color='#9B9B9B'>" + text.length() + "</font>/500"));
        }
    }

    private void submitFeedback(String text) {
        FeedBackRequest feedBackRequest = new FeedBackRequest();
        // The request carries the token saved in preferences under "user_token" together with the
        // feedback text.
        feedBackRequest.token = Prefs.getString("user_token");
        feedBackRequest.content = text;
        sendRequest(UserEndpoint.FEED_BACK, feedBackRequest, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult response) {
                new AlertDialogBuilder(FeedBackActivity.this)
                        .create()
                        .setTitle("提示")
                        .setMessage("您的反馈已提交，感谢您的反馈，请继续支持星途哦^_^")
                        .setPositiveButton(FeedBackActivity.this.getString(R.string.dialog_confirm_button_title), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Finishing and then overriding the transition plays the reverse
                                // slide, the opposite of the enter-from-right used when opening
                                // these setting screens.
                                FeedBackActivity.this.finish();
                                FeedBackActivity.this.overridePendingTransition(R.anim.view_enter_from_left, R.anim.view_exit_to_right);
                            }
                        }).show();
            }

            @Override
            public void onFailure(ApiResult response) {

            }
        });
    }
}
