package com.zt.station.features.web;

import com.example.mylibrary.uiframwork.base.mvp.presenter.BasePresenter;
import com.example.mylibrary.uiframwork.base.mvp.view.BaseView;

/**
 * Has no members. WebActivity creates an anonymous subclass of it with a plain BaseView view type.
 */
public abstract class BaseWebPresenter extends BasePresenter<BaseView> {
}
