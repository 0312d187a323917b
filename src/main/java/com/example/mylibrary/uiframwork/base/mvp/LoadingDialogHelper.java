/*
 * Wraps one LoadingDialog created for a given Context. It exposes the dialog for dismissal and
 * shows it with a message through showMessage.
 */
package com.example.mylibrary.uiframwork.base.mvp;

import android.content.Context;

import com.example.mylibrary.uiframwork.base.mvp.view.LoadingDialog;

public class LoadingDialogHelper {

    //加载弹出框
    private LoadingDialog dialog;

    public LoadingDialogHelper(Context context) {
        // 初始化弹出框对象
        dialog = new LoadingDialog(context);
    }

    public LoadingDialog getDialog() {
        return dialog;
    }

    public void showMessage(String message) {

        dialog.show(message);

    }

}
