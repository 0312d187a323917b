/*
 * Configures a layout's Toolbar by finding its child views by id. The title view is found once in
 * the constructor. Each setter looks up its button on every call, fills it in, makes it visible
 * and attaches a listener. When the toolbar lacks the matching view, the setters do nothing.
 * hideRightText only affects a right text button set up earlier by setRightText.
 */
package com.example.mylibrary.uiframwork.toolbar;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mylibrary.R;
import com.example.mylibrary.component.utils.KeyboardUtils;

public class ToolbarHelper {


    //兼容toolbar的用法,获取当前的id控件
    protected Toolbar toolbar = null;

    protected View contentView = null;
    protected ImageButton leftImageButton = null;
    protected ImageButton rightImageButton = null;
    protected LinearLayout leftTextButton = null;
    protected TextView rightTextButton = null;
    protected TextView titleView = null;

    public ToolbarHelper(Toolbar toolbar) {

        this.toolbar = toolbar;

        //不能为空，会强行闪退
        if (this.toolbar == null) {
            // Failing here means a layout without the toolbar is caught at construction, not
            // through later silent null checks.
            throw new IllegalStateException("Layout file is required to include a Toolbar with id: toolbar");
        }

        //传出来
        titleView = this.toolbar.findViewById(R.id.toolbar_title);
    }

    //获取
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * 设置右边imageview的资源id，以及设置右边控件的监听
     *
     * @param resId         设置的图标
     * @param clickListener 点击事件
     */
    public void setRightImage(int resId, View.OnClickListener clickListener) {
        //判断不能为空
        if (toolbar != null) {
            // Looked up on each call, so repeated calls just replace the icon and listener on the
            // same view. A missing id leaves the field null and the call does nothing.
            rightImageButton = toolbar.findViewById(R.id.toolbar_right_image_btn);
        }

        if (rightImageButton != null) {
            rightImageButton.setImageResource(resId);
            rightImageButton.setVisibility(View.VISIBLE);
            rightImageButton.setOnClickListener(clickListener);
        }
    }

    /**
     * 传递对应的页面，
     *
     * @param activity
     */
    public void setLeftBackButton(final Activity activity) {
        //判断不能为空
        if (toolbar != null) {
            // Same lookup pattern as the right image: a layout without this id makes the method do
            // nothing.
            leftTextButton = toolbar.findViewById(R.id.toolbar_left_text_btn);
        }

        if (leftTextButton != null) {
            leftTextButton.setVisibility(View.VISIBLE);
            leftTextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The keyboard is hidden first so it does not stay open over the screen being
                    // returned to.
                    KeyboardUtils.hideKeyboard(activity,view);
                    activity.onBackPressed();
                    // overridePendingTransition must run right after the back navigation starts,
                    // so this call replaces the default transition with the two given animations.
                    activity.overridePendingTransition(R.anim.view_enter_from_left, R.anim.view_exit_to_right);
                }
            });

        }
    }

    public void setTitle(CharSequence title) {
        // titleView is null when the layout lacks the title id, and the title is then dropped.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * textResId is a string resource id passed to setText(int).
     */
    public void setRightText(int textResId, View.OnClickListener clickListener) {

        if (toolbar != null) {
            rightTextButton = toolbar.findViewById(R.id.toolbar_right_text_btn);
        }
        if (rightTextButton != null) {
            // A value that is not a valid string resource makes setText throw
            // Resources.NotFoundException.
            rightTextButton.setText(textResId);
            rightTextButton.setVisibility(View.VISIBLE);
            rightTextButton.setOnClickListener(clickListener);
        }
    }

    /**
     * 隐藏右边的文字按钮
     */
    public void hideRightText() {

        //如果右边不是为空隐藏
        if (rightTextButton != null) {
            //更改
            rightTextButton.setVisibility(View.INVISIBLE);

        }
    }
}
