/*
 * Formats a date with the given pattern, building a new formatter on every call.
 */
package com.example.mylibrary.component.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    //按pattern格式化日期，如 "yyyyMMddHHmmss"
    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
