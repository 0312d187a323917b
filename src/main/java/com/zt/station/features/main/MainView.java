/*
 * Callbacks a presenter uses to report login, config, history, error and pre-order outcomes back
 * to its screen.
 */
package com.zt.station.features.main;

import com.example.mylibrary.domain.model.response.passPublishTrip.PassHistroyEntity;
import com.example.mylibrary.uiframwork.base.mvp.view.BaseView;
import com.zt.station.features.main.entity.response.PreOrderResponse;

import java.util.List;

public interface MainView extends BaseView {

    void onConfigLoaded ();

    void showError (String error);

    void showPassHistory (List<PassHistroyEntity> passHistoryList);

    void showPassError (String error);

    /**
     * Driver history is also delivered as PassHistroyEntity items.
     */
    void showDriverHistory (List<PassHistroyEntity> passHistoryList);

    void showDriverError (String error);

    void onLoginVerified ();

    /**
     * MainPresenter passes a list position as tab.
     */
    void showPreOrder (PreOrderResponse.PreOrderModel preOrderModel, int tab, int role);
}
