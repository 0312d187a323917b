package com.zt.station.util;

import android.app.Dialog;
import android.content.Context;

import com.example.mylibrary.uiframwork.base.mvp.view.LoadingDialog;

public class DialogUtil {

    /**
     * 弹出加载框并返回，关闭时交给dismissDialog
     */
    public static Dialog showLoadingDialog(Context context, String message, boolean canceledOnTouchOutside, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show(message);
        return dialog;
    }

    //还没有弹出过（null）或已关闭时不做处理
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
