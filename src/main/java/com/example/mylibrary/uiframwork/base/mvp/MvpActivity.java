/*
 * Base activity for MVP screens. It creates the presenter and attaches the activity as its view
 * before any base-class setup. On destroy it destroys and detaches the presenter before the base
 * class tears down.
 */
package com.example.mylibrary.uiframwork.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.example.mylibrary.component.utils.KeyboardUtils;
import com.example.mylibrary.uiframwork.base.activity.BaseToolbarActivity;
import com.example.mylibrary.uiframwork.base.mvp.presenter.BasePresenter;
import com.example.mylibrary.uiframwork.base.mvp.presenter.Presenter;
import com.example.mylibrary.uiframwork.base.mvp.view.BaseView;

/**
 * MVP页面的基类：创建presenter，关联页面，销毁时取消关联
 */
public abstract class MvpActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseToolbarActivity
        implements BaseView {

    private P presenter;

    /**
     * 在onCreate之前调用，presenter在initializeViewsAndData之前已关联页面
     */
    public abstract Presenter createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both casts are unchecked, so a presenter that is not a P, or an activity that does not
        // implement V, only fails later where it is used.
        presenter = (P) createPresenter();
        presenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public Context context() {
        return this;
    }

    //隐藏该输入框的软键盘
    protected void hideInput(TextView textView) {
        KeyboardUtils.hideKeyboard(this, textView);
    }

    @Override
    protected void onDestroy() {
        // destroy runs before detachView, and both run before super.onDestroy cancels pending
        // requests.
        presenter.destroy();
        presenter.detachView();
        super.onDestroy();
    }
}
