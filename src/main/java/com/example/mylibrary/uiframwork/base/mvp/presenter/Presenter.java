package com.example.mylibrary.uiframwork.base.mvp.presenter;

import com.example.mylibrary.uiframwork.base.mvp.view.BaseView;

/**
 * 基础接口
 *
 * @param <V>
 */
public interface Presenter<V extends BaseView> {

    //开始关联视图
    void attachView(V view);

    //停止关联视图
    void detachView();

    //销毁了
    void destroy();

    //暂停
    void pause();

    //开始
    void resume();

}
