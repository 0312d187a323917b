// Stand-in base for AndroidPicker's pickers (cn.qqtheme.framework.picker), not served: a title bar with a
// submit button over a row of NumberPicker wheels, shown in place when the caller has put getContentView()
// into its own layout, else in a plain Dialog.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.qqtheme.framework.util.ConvertUtils;

abstract class ConfirmPicker {

    protected final Activity activity;
    protected final LinearLayout body;
    private final LinearLayout contentView;
    private final TextView titleView;
    private final TextView submitButton;
    private Dialog dialog;
    private boolean canceledOnTouchOutside = true;

    ConfirmPicker(Activity activity) {
        this.activity = activity;
        int padding = ConvertUtils.toPx(activity, 10);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        submitButton = new TextView(activity);
        submitButton.setText(android.R.string.ok);
        submitButton.setPadding(padding, padding, padding, padding);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
        LinearLayout header = new LinearLayout(activity);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(submitButton);
        body = new LinearLayout(activity);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        contentView = new LinearLayout(activity);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);
        contentView.addView(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.addView(body, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setVisibility(View.GONE);
    }

    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        body.addView(wheel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return wheel;
    }

    protected void onSubmit() {
        dismiss();
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    public View getContentView() {
        return contentView;
    }

    public TextView getSubmitButton() {
        return submitButton;
    }

    public void show() {
        if (dialog == null && contentView.getParent() == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
        }
        contentView.setVisibility(View.VISIBLE);
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.show();
        }
    }

    public void dismiss() {
        contentView.setVisibility(View.GONE);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
