package com.zt.station.features.web;

import com.example.mylibrary.uiframwork.base.mvp.presenter.BasePresenter;

/**
 * Has no members. WebActivity creates an anonymous subclass of it with an Object view type.
 */
public abstract class BaseWebPresenter extends BasePresenter<Object> {
}
