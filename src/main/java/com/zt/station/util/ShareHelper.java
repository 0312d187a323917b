/*
 * Opens the ShareSDK one-key share panel for a title, link, image URL and text, first initialising
 * MobSDK from the app key and secret stored in the manifest metadata. initMobSdk runs only when
 * LocationStore.getInstance().isReady() returns false; the panel turns off SSO authorisation and
 * reuses the title link as the shared URL.
 */
package com.zt.station.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mob.MobSDK;

public class ShareHelper {

    /**
     * 读取清单中的Mob-AppKey和Mob-AppSecret并初始化MobSDK
     */
    private static void initMobSdk(Context context) {
        ApplicationInfo applicationInfo;
        try {
            // GET_META_DATA is needed for metaData to be filled in; if the package lookup fails,
            // MobSDK is left uninitialised.
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            applicationInfo = null;
        }

        if (applicationInfo != null) {
            MobSDK.init(context, applicationInfo.metaData.getString("Mob-AppKey"), applicationInfo.metaData.getString("Mob-AppSecret"));
        }
    }

    public static void showShare(Context context, String title, String titleUrl, String imgUrl, String text) {
        if (!LocationStore.getInstance().isReady()) {
            initMobSdk(context);
        }

        final OnekeyShare oks = new OnekeyShare();

        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(titleUrl);
        // imageUrl是远程的网络图片
        oks.setImageUrl(imgUrl);
        // text是分享文本
        oks.setText(text);
        // url与标题链接相同
        oks.setUrl(titleUrl);
        // site是分享此内容的网站名称
        oks.setSite("站台");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.share.example");

        // 启动分享GUI
        oks.show(context);
    }
}
