/*
 * Presenter for SettingView, whose loadData the activity calls once during setup.
 */
package com.zt.station.features.setting;

import com.example.mylibrary.uiframwork.base.mvp.presenter.BasePresenter;

public class SettingPresenter extends BasePresenter<SettingView> {

  public void loadData() {
  }
}
