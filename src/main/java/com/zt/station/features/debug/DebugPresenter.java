/*
 * Presenter without behaviour, attached to the debug screen's SettingView.
 */
package com.zt.station.features.debug;

import com.example.mylibrary.uiframwork.base.mvp.presenter.BasePresenter;
import com.zt.station.features.setting.SettingView;

public class DebugPresenter extends BasePresenter<SettingView> {
}
