/*
 * Shows text in one shared long Toast, replacing its text instead of queuing new toasts. The Toast
 * is created from the first call's context and reused after that.
 */
package com.example.mylibrary.component.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast提示信息
 */
public class ToastUtils {

    private static Toast toast = null;
    private static String lastText;
    private static long lastShownTime = 0;
    private static long currentTime = 0L;

    public static void show(Context context, String text) {
        //复用同一个Toast, 多次提示时替换文字, 避免逐个等待
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            toast.show();
            currentTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            if (text.equals(lastText)) {
                //相同的Toast文字, 与上次间隔超过1毫秒才再提示
                if (currentTime - lastShownTime > 1) {
                    toast.show();
                } else {
                    return;
                }
            } else {
                lastText = text;
                toast.setText(text);
                toast.show();
            }
        }

        // Only calls that actually show the Toast reach here, so the interval check measures from
        // the last real display.
        lastShownTime = currentTime;
    }
}
