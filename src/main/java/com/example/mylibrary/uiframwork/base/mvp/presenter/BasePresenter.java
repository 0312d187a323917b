/*
 * Base for MVP presenters. It holds the attached view through a weak reference and sends network
 * calls through one ApiRequester, adding a failure toast and, optionally, a loading dialog.
 * sendRequestWithDialog reads the view's context at once, so the view must be attached first;
 * sendRequest only needs the view for the toast. Detaching does not cancel requests, and
 * destroying does not detach.
 */
package com.example.mylibrary.uiframwork.base.mvp.presenter;

import android.app.Dialog;

import com.example.mylibrary.component.utils.ToastUtils;
import com.example.mylibrary.network.api.ApiRequester;
import com.example.mylibrary.network.api.ResponseCallback;
import com.example.mylibrary.station.api.ApiEndpoint;
import com.example.mylibrary.network.client.ApiResult;
import com.example.mylibrary.uiframwork.base.mvp.LoadingDialogHelper;
import com.example.mylibrary.uiframwork.base.mvp.view.BaseView;

import java.lang.ref.WeakReference;

/**
 * 将页面、网络、和dialog放在一起
 *
 * @param <V>
 */
public abstract class BasePresenter<V extends BaseView> implements Presenter<V> {

    //这里最重要的一个部分就是V,这是一个弱引用
    private WeakReference<V> viewRef;

    //网络请求的对象
    private ApiRequester apiRequester = new ApiRequester();

    @Override
    public void attachView(V view) {

        // The weak reference lets the view be garbage-collected even if a request callback
        // outlives it. Attaching again replaces the old reference.
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void destroy() {
        //取消所有的请求
        apiRequester.cancelAll();
    }

    /**
     * 开始取消view得关联
     */
    @Override
    public void detachView() {

        //判断是否为空
        if (viewRef != null) {
            viewRef.clear();
            // After this, getView returns null and isViewAttached returns false until attachView
            // is called again.
            viewRef = null;
        }

    }

    //暂停
    @Override
    public void pause() {

    }

    //开始
    @Override
    public void resume() {

    }

    public V getView() {

        // Returns null when never attached, when detached, or when the view has been collected.
        return viewRef == null ? null : viewRef.get();

    }

    /**
     * 判断当前View是否可以为空
     *
     * @return
     */
    protected boolean isViewAttached() {
        // Both checks are needed: the reference can be non-null while its view has already been
        // collected.
        return viewRef != null && viewRef.get() != null;
    }


    // ================================================================


    /**
     * 请求网络，不带dialog
     *
     * @param api
     * @param body
     * @param callback
     */
    public void sendRequest(ApiEndpoint api, Object body, final ResponseCallback callback) {
        //本类执行
        apiRequester.request(api, body, new ResponseCallback() {

            @Override
            public void onSuccess(ApiResult apiResult) {
                // Success is forwarded unchanged with no view check, so the caller's callback must
                // handle a detached view itself.
                callback.onSuccess(apiResult);
            }

            @Override
            public void onFailure(ApiResult apiResult) {
                // The caller's callback runs before the toast; a null result or a detached view skips
                // only the toast.
                callback.onFailure(apiResult);
                //如果不为空则提示信息
                if (null != apiResult && isViewAttached())
                    ToastUtils.show(getView().context(), apiResult.message);
            }
        });

    }

    //带有dialog，传过来的过程的message信息

    /**
     * 带有dialog的网络请求
     *
     * @param api
     * @param body
     * @param message
     * @param callback
     */
    public void sendRequestWithDialog(ApiEndpoint api, Object body, String message, final ResponseCallback callback) {

        // getView() must be non-null here; calling this before attachView or after detachView
        // throws a NullPointerException.
        LoadingDialogHelper dialogHelper = new LoadingDialogHelper(getView().context());
        dialogHelper.showMessage(message);
        // Captured as final so both callbacks can dismiss the same dialog.
        final Dialog dialog = dialogHelper.getDialog();
        dialog.show();

        //本类执行
        apiRequester.request(api, body, new ResponseCallback() {

            @Override
            public void onSuccess(ApiResult apiResult) {
                // The isShowing check avoids dismissing a dialog that is already closed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                callback.onSuccess(apiResult);
            }

            @Override
            public void onFailure(ApiResult apiResult) {
                // Unlike sendRequest, the toast and the dismissal here run before the caller's
                // failure callback.
                if (null != apiResult && isViewAttached()) {
                    ToastUtils.show(getView().context(), apiResult.message);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                callback.onFailure(apiResult);
            }
        });

    }
}
