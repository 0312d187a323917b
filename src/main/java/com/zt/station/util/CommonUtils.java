/*
 * Static helpers shared across the app: unit and duration formatting, regex checks for phone
 * numbers, SMS codes, ID numbers, plate numbers and Chinese text, and small lifecycle helpers for
 * RxJava subscriptions, use cases, network dialogs, files and Base64 images. Validation comes in
 * pairs: validatePhone and validateVerifyCode return 0 for valid, 1 for empty and 2 for a bad
 * format, and getPhoneErrorMessage and getVerifyCodeErrorMessage turn those codes into the text to
 * show. The class holds no fields, so calls need no set-up or order.
 */
package com.zt.station.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.example.mylibrary.component.utils.NetworkUtils;
import com.example.mylibrary.component.utils.StringUtils;
import com.example.mylibrary.domain.usecase.base.AbstractUseCase;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import rx.Subscription;

public class CommonUtils {

    /**
     * Rounds to one decimal place: 1234 m gives Math.round(12.34) = 12, then 12 / 10.0 = 1.2 km;
     * halves round up, so 1250 m gives 1.3.
     */
    public static double metersToKilometers(float meters) {
        return Math.round(meters / 100.0) / 10.0;
    }

    // 统计正则表达式在文本中匹配的次数
    public static int countMatches(String text, String patternString) {
        // 正则表达式 finds
        Matcher matcher = Pattern.compile(patternString).matcher(text);
        int count = 0;
        // Each find() resumes after the previous match, so matches never overlap: "aaaa" with
        // pattern "aa" counts 2; an invalid pattern throws PatternSyntaxException from compile.
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    /**
     * A new SimpleDateFormat per call means no instance is shared across threads, since the class
     * is not thread-safe; the output uses the device's default time zone and is the same layout
     * isTimeExpired parses.
     */
    public static String currentDateTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

     /**
      * Turns a validatePhone result into its message; 0 and any code other than 1 or 2 give an
      * empty string.
      */
     public static String getPhoneErrorMessage(int errorCode) {
         String result = "";
         switch (errorCode) {
             case 0:
                 break;
             case 1:
                 result = "手机号不能为空.";
                 break;
             case 2:
                 result = "您输入的手机号码格式有误, 请重新输入.";
                 break;
         }
         return result;
     }

    /**
     * Splits seconds into hours, minutes and seconds: 3725 gives "1小时2分" (seconds are dropped once
     * hours appear), 65 gives "1分5秒", and 59 gives "59秒".
     */
    public static String formatDuration(long seconds) {
        long remainSeconds = seconds % 60;
        long minutes = seconds / 60;
        long remainMinutes = minutes % 60;
        long hours = minutes / 60;
        if (hours == 0) {
            if (remainMinutes == 0) {
                return remainSeconds + "秒";
            } else {
                return remainMinutes + "分" + remainSeconds + "秒";
            }
        } else {
            return hours + "小时" + remainMinutes + "分";
        }
    }

    /**
     * Changes the given list in place and returns that same list; the HashSet copy drops
     * duplicates by equals and hashCode, so the surviving order follows the set's iteration order,
     * not the original order.
     */
    public static List removeDuplicates(List strList) {
        HashSet unique = new HashSet(strList);
        strList.clear();
        strList.addAll(unique);
        return strList;
    }

    /**
     * A null or empty string leaves the view's current text as it is instead of clearing it.
     */
    public static void setTextIfNotEmpty(TextView textView, String str) {
        if (!TextUtils.isEmpty(str)) {
            textView.setText(str);
        }
    }

    /**
     * 取消用例
     */
    public static void unsubscribeUseCase(AbstractUseCase useCase) {

        if (useCase != null) {
            useCase.unsubscribe();
        }

    }

    /**
     * @param show true:按网络状态弹出提示框; false:关闭提示框.
     */
    public static void handleNetworkCallback(AlertDialogBuilder builder, Activity activity, boolean show) {
        // A finishing activity cannot host a dialog, so nothing is shown or dismissed then; a null
        // activity or builder is ignored too.
        if (activity == null || activity.isFinishing() || builder == null) {
            return;
        }
        if (show) {
            boolean isNetWorkAvailable = NetworkUtils.isNetworkAvailable(activity);
            if (!isNetWorkAvailable) {
                // Show only when the network is still unavailable and the dialog isn't already up,
                // so repeat callbacks don't stack it.
                if (!builder.isShowing()) {
                    builder.show();
                }
            }
        } else {
            // Dismiss runs whether or not the dialog is currently showing.
            builder.dismiss();
        }

    }

    /**
     * Depth-first: children are deleted before their directory, because a non-empty directory
     * cannot be deleted; when listFiles returns null the children are skipped.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                fileOrDirectory.delete();
            } else if (fileOrDirectory.isDirectory()) {
                File[] children = fileOrDirectory.listFiles();
                if (children != null) {
                    for (File child : children)
                        deleteRecursively(child);
                }
            }
            fileOrDirectory.delete();
        }
    }


    public static void unsubscribeQuietly(Subscription subscription) {
        // The isUnsubscribed check makes repeated calls harmless; a null subscription is ignored.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 校验手机号.
     * @return 返回0表示校验成功.
     */
    public static int validatePhone(String phone) {
        // Emptiness is checked first, so null gives 1 and never reaches the regex.
        if (TextUtils.isEmpty(phone)) {
            return 1;
        }
        if (!CommonUtils.isPhoneNumber(phone)) {
            return 2;
        }
        return 0;
    }

    /**
     * 验证手机号码
     *
     * @param phone
     * @return 验证通过返回true
     * @throws PatternSyntaxException
     */
    public static boolean isPhoneNumber(String phone) throws PatternSyntaxException {
        // Eleven characters: a three-character prefix from the listed groups followed by exactly
        // eight digits, anchored at both ends; the pattern is compiled again on each call.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147|145))\\d{8}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * 校验短信验证码.
     * @return 返回0表示校验成功.
     */
    public static int validateVerifyCode(String verifyCode) {
        // Null or empty gives 1 before the four-digit regex runs.
        if (TextUtils.isEmpty(verifyCode)) {
            return 1;
        }
        if (!CommonUtils.isFourDigitCode(verifyCode)) {
            return 2;
        }
        return 0;
    }

    /**
     * Message for a validateVerifyCode result; 0 and unknown codes give an empty string.
     */
    public static String getVerifyCodeErrorMessage(int errorCode) {
        String result = "";
        switch (errorCode) {
            case 0:
                break;
            case 1:
                result = "验证码不能为空.";
                break;
            case 2:
                result = "您输入的验证码格式有误, 请重新输入.";
                break;
        }
        return result;
    }

    public static boolean isFourDigitCode(String str) throws PatternSyntaxException {
        // Matches exactly four digits 0-9, so "12345" and "12a4" both fail.
        Pattern p = Pattern.compile("^\\d{4}$");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static boolean isIdCardNumber(String cardNum) {
        // Pattern.matches needs the whole string to match: a leading 1-9, then 13 to 16 digits,
        // then one letter or digit, giving 15 to 18 characters in total.
        return Pattern.matches("[1-9]\\d{13,16}[a-zA-Z0-9]{1}", cardNum);
    }

    public static boolean isChineseOnly(String text) {
        // 校验中文
        String reencoded = new String(text.getBytes());
        String regex = "^[\\u4e00-\\u9fa5]+$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(reencoded);
        // The pattern is anchored at both ends, so find() succeeds only when every character lies
        // in the 4e00-9fa5 range; an empty string fails because of the +.
        return m.find();
    }

    public static boolean isPlateNumber(String plateNumber) {
        // Seven characters in total: one province character or capital letter, one capital letter,
        // four capitals or digits, and a final capital, digit or one of the listed suffix
        // characters; lowercase letters never match.
        String regex = "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[A-Z0-9]{4}[A-Z0-9挂学警港澳]{1}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(plateNumber);
        return m.matches();
    }

    public static boolean isNumeric(String str) {
        // The * also accepts the empty string, so isNumeric("") returns true; a null string throws
        // NullPointerException from matcher.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    public static LatLng parseLatLng(String locStr) {
        if (StringUtils.isNotEmpty(locStr)) {
            // Input is "longitude,latitude": "120.5,30.2" splits into two parts and becomes
            // LatLng(30.2, 120.5); any other part count gives null, and a non-numeric part throws
            // NumberFormatException.
            String[] splitStrs = locStr.split(",");
            if (splitStrs.length == 2) {
                return new LatLng(Double.valueOf(splitStrs[1]), Double.valueOf(splitStrs[0]));
            }
        }
        return null;
    }

    public static boolean isTimeExpired(String startTime) {
        // startTime must use the yyyy-MM-dd HH:mm:ss layout that currentDateTime produces.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long elapsedSeconds = 0;
        try {
            Date now = new Date();
            Date start = sdf.parse(startTime);
            elapsedSeconds = (now.getTime() - start.getTime()) / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Expired after 600 seconds (ten minutes). An unparseable time leaves elapsedSeconds at 0,
        // so it is not expired.
        return elapsedSeconds>=600;
    }
    /**
     * Tests hues in a fixed order and returns the first one contained, so order decides mixed
     * names: "蓝绿" yields "绿" because 绿 is tested before 蓝; returns null when no hue is found.
     */
    public static String getColorName(String color) {
        String name = null;
        if (color.contains("红")) {
            name = "红";
        } else if (color.contains("橙")) {
            name = "橙";
        } else if (color.contains("黄")) {
            name = "黄";
        } else if (color.contains("绿")) {
            name = "绿";
        } else if (color.contains("蓝")) {
            name = "蓝";
        } else if (color.contains("靛")) {
            name = "靛";
        } else if (color.contains("紫")) {
            name = "紫";
        } else if (color.contains("青")) {
            name = "青";
        } else if (color.contains("黑")) {
            name = "黑";
        } else if (color.contains("白")) {
            name = "白";
        } else if (color.contains("灰")) {
            name = "灰";
        } else if(color.contains("银")) {
            name = "银";
        }
        return name;
    }

    public static String nullToEmpty(String str) {

        // Folds null into "" so callers can concatenate or compare without their own null check.
        return TextUtils.isEmpty(str) ? "" : str;
    }


    public static Bitmap decodeBase64Bitmap(String base64){
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Returns null on failure: Base64.decode throws IllegalArgumentException for malformed
            // input, which the catch absorbs, and decodeByteArray returns null when the bytes are
            // not a decodable image.
            bitmapArray = Base64.decode(base64, Base64.DEFAULT);
            bitmap =
                    BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);

        }catch (Exception e){
            e.printStackTrace();
        }

        return bitmap;
    }
}
