/*
 * Builds and shows a custom alert dialog from an inflated layout with a title, a message and up to
 * two buttons. Calls go in order: constructor, then create(), which inflates the layout and hides
 * every part, then any setters, which write straight into those views and set has* flags, then
 * show(), which turns the flags into visibility and button backgrounds. A setter called before
 * create() throws a NullPointerException because its view does not exist yet.
 */
package com.zt.station.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.station.R;

public class AlertDialogBuilder {
    private Context context;
    private Dialog dialog;
    private LinearLayout backgroundLayout;
    private TextView titleView,messageView;
    private Button negativeButton,positiveButton;
    private ImageView dividerView;
    private Display display;
    /**
     * The four has* flags record which setters were called; only applyVisibility reads them, at
     * show time, so setters may come in any order.
     */
    private boolean hasTitle = false;
    private boolean hasMessage = false;
    private boolean hasPositive = false;
    private boolean hasNegative = false;

    public AlertDialogBuilder(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Example: calling only setMessage and setPositiveButton gives a visible message and one
     * positive button with the single-button background, while the title stays hidden.
     */
    private void applyVisibility(){
        // 没有标题和内容时，默认显示标题
        if (!hasTitle && !hasMessage) {
            // With neither title nor message, a default title text is shown in place of both.
            titleView.setText("提示");
            titleView.setVisibility(View.VISIBLE);
        }
        if (hasTitle) titleView.setVisibility(View.VISIBLE);
        if (hasMessage) messageView.setVisibility(View.VISIBLE);

        if (!hasPositive && !hasNegative) {
            // With no buttons set, a default positive button appears with the single-button
            // background, and tapping it only dismisses.
            positiveButton.setText("确定");
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // 双按钮时，显示按钮和分割线
        if (hasPositive && hasNegative) {
            // Two buttons: positive takes the right background, negative the left, and the divider
            // between them is shown.
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_right_selector);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.alertdialog_left_selector);
            dividerView.setVisibility(View.VISIBLE);
        }
        // 单按钮时，显示按钮，圆角切换为底部圆角
        if (hasPositive && !hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
        // 单按钮时，显示按钮，圆角切换为底部圆角
        if (!hasPositive && hasNegative) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    public AlertDialogBuilder create() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);

        // 获取dialog自定义布局
        backgroundLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);


        // 获取自定义Dialog布局中的控件
        titleView = (TextView) view.findViewById(R.id.txt_title);
        // Every part starts hidden; applyVisibility later shows only what the flags call for.
        titleView.setVisibility(View.GONE);
        messageView = (TextView) view.findViewById(R.id.txt_msg);
        messageView.setVisibility(View.GONE);
        negativeButton = (Button) view.findViewById(R.id.btn_neg);
        negativeButton.setVisibility(View.GONE);
        positiveButton = (Button) view.findViewById(R.id.btn_pos);
        positiveButton.setVisibility(View.GONE);
        dividerView = (ImageView) view.findViewById(R.id.img_line);
        dividerView.setVisibility(View.GONE);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // After the content is set, the background layout's width is fixed at 85% of the display
        // width, truncated to an int, e.g. 1080 px gives 918 px; height wraps content.
        dialog.setContentView(view);

        // 调整dialog背景大小
        backgroundLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public AlertDialogBuilder setTitle(String title) {
        hasTitle = true;
        // An empty string is replaced by placeholder text; any other value, null included, goes
        // straight to setText.
        if ("".equals(title)) {
            titleView.setText("标题");
        } else {
            titleView.setText(title);
        }
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, final View.OnClickListener listener) {
        hasPositive = true;
        if ("".equals(text)) {
            positiveButton.setText("确定");
        } else {
            positiveButton.setText(text);
        }
        // The wrapper runs the caller's listener first and then dismisses, so listener must be
        // non-null or the click throws a NullPointerException.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertDialogBuilder setMessage(String msg) {
        hasMessage = true;
        if ("".equals(msg)) {
            messageView.setText("内容");
        } else {
            messageView.setText(msg);
        }
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, final View.OnClickListener listener) {
        hasNegative = true;
        if ("".equals(text)) {
            negativeButton.setText("取消");
        } else {
            negativeButton.setText(text);
        }
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public boolean isShowing(){
        // Requires create() to have run, or dialog is still null.
        return dialog.isShowing();
    }

    public void show() {
        // Visibility is worked out here, not in the setters, so it reflects every setter called
        // before show.
        applyVisibility();
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }
}
