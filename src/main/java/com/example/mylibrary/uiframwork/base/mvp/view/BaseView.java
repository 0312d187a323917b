package com.example.mylibrary.uiframwork.base.mvp.view;

import android.content.Context;

/**
 * 所有页面的基础接口
 */
public interface BaseView {

    //页面的上下文
    Context context();
}
