/*
 * View contract for the settings screen, adding nothing to BaseView.
 */
package com.zt.station.features.setting;

import com.example.mylibrary.uiframwork.base.mvp.view.BaseView;

public interface SettingView extends BaseView {
}
