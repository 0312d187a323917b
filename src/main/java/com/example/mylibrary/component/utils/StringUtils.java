/*
 * Null-safe blank checks where whitespace-only strings count as empty; isNotEmpty always returns
 * the opposite of isEmpty.
 */
package com.example.mylibrary.component.utils;

public final class StringUtils {

    public static boolean isEmpty(String value){
        return (value==null) ||(value.trim().length()==0);
    }
    public static boolean isNotEmpty(String value){
        return (value!=null) && (value.trim().length()>0);
    }
}
