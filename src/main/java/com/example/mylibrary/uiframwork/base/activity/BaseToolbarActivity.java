/*
 * Base activity that fixes the creation order: an optional pre-create hook, the subclass's layout,
 * ButterKnife binding, then the subclass's setup. Clicks on views registered through
 * setSomeOnClickListeners all go to dealClickAction. Network calls go through one ApiRequester per
 * activity, which is cancelled on destroy. The toolbar is optional and exists only after
 * provideToolbar.
 */
package com.example.mylibrary.uiframwork.base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.mylibrary.R;
import com.example.mylibrary.component.utils.ToastUtils;
import com.example.mylibrary.network.api.ApiRequester;
import com.example.mylibrary.network.api.ResponseCallback;
import com.example.mylibrary.network.client.ApiResult;
import com.example.mylibrary.station.api.ApiEndpoint;
import com.example.mylibrary.uiframwork.toolbar.ToolbarHelper;

import butterknife.ButterKnife;

/**
 * 所有页面的基类：布局、控件绑定、toolbar和点击事件
 */
public abstract class BaseToolbarActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Null until provideToolbar runs, which is why onTitleChanged checks it.
     */
    private ToolbarHelper toolbarHelper;

    //网络请求的对象
    private ApiRequester apiRequester = new ApiRequester();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate; in MvpActivity it also runs after the presenter is already
        // attached.
        beforeOnCreate();
        super.onCreate(savedInstanceState);
        setContentView(provideLayoutResourceID());
        // Binding needs the inflated layout, so it follows setContentView, and
        // initializeViewsAndData follows binding so the bound fields are set.
        ButterKnife.bind(this);
        initializeViewsAndData(savedInstanceState);
    }

    /**
     * 在onCreate之前执行，子类重写时需要调用super
     */
    protected void beforeOnCreate() {

    }

    protected abstract int provideLayoutResourceID();

    protected abstract void initializeViewsAndData(Bundle savedInstanceState);

    protected abstract void dealClickAction(View view);

    @Override
    public void onClick(View v) {
        dealClickAction(v);
    }

    /**
     * 布局中必须包含id为toolbar的Toolbar，标题跟随setTitle
     */
    protected void provideToolbar() {
        // Call only after setContentView, for example from initializeViewsAndData, since
        // findViewById needs the layout.
        toolbarHelper = new ToolbarHelper(findViewById(R.id.toolbar));
        toolbarHelper.setTitle(getTitle());
    }

    public ToolbarHelper getToolbarHelper() {
        return toolbarHelper;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbarHelper != null) {
            toolbarHelper.setTitle(title);
        }
    }

    protected void setSomeOnClickListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * 请求网络，失败时提示信息
     */
    public void sendRequest(ApiEndpoint api, Object body, final ResponseCallback callback) {
        apiRequester.request(api, body, new ResponseCallback() {

            @Override
            public void onSuccess(ApiResult apiResult) {
                callback.onSuccess(apiResult);
            }

            @Override
            public void onFailure(ApiResult apiResult) {
                // The caller's callback runs before the toast, and the toast is skipped when
                // apiResult is null.
                callback.onFailure(apiResult);
                if (null != apiResult)
                    ToastUtils.show(BaseToolbarActivity.this, apiResult.message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        //取消所有的请求
        apiRequester.cancelAll();
        super.onDestroy();
    }
}
