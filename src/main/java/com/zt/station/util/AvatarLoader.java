package com.zt.station.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import com.example.mylibrary.component.utils.ImageLoader;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.network.api.RetrofitClient;

import java.io.File;

/**
 * 头像和证件照：按文件id加载图片，从相册或相机取图，再裁剪。
 * 请求码：118 相册，119 相机（写入缓存目录下的临时文件），120 裁剪（结果在extras的"data"里）。
 */
public class AvatarLoader {

    private static final String IMAGE_CACHE_DIR = "/mnt/sdcard/station/imageCache/";

    /**
     * container不为空时（列表），图片只显示到tag仍是该地址的ImageView上
     */
    public static void loadAvatar(String id, ImageView imageView, View container, Bitmap placeholder) {
        String url = RetrofitClient.getBaseUrl() + "station/app/v1/file/download/direct?token="
                + Prefs.getString("user_token") + "&id=" + id;
        imageView.setTag(url);
        ImageLoader.display(url, imageView, container, placeholder, IMAGE_CACHE_DIR);
    }

    /**
     * 选择拍照或相册；拍照的照片存为缓存目录下的tempName
     */
    public static void pickImage(final Activity activity, final String tempName) {
        new ActionSheet(activity).create()
                .addItem("拍照", ActionSheet.SheetColor.Blue, new ActionSheet.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        new File(IMAGE_CACHE_DIR).mkdirs();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                                activity.getPackageName() + ".fileprovider", new File(IMAGE_CACHE_DIR + tempName)));
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        activity.startActivityForResult(intent, 119);
                    }
                })
                .addItem("从相册选择", ActionSheet.SheetColor.Blue, new ActionSheet.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        activity.startActivityForResult(intent, 118);
                    }
                })
                .show();
    }

    //裁剪成正方形，裁剪后的图片直接返回
    public static void cropImage(Uri uri, Activity activity) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, 120);
    }
}
