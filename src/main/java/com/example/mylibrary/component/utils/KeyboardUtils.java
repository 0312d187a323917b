/*
 * Hides the soft keyboard through the system input method service, for the window that holds the
 * given view.
 */
package com.example.mylibrary.component.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * 隐藏view所在窗口的软键盘
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the view's window token is used, so any view in that window gives the same result.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
