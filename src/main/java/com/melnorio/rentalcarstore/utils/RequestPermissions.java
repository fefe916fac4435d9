package com.melnorio.rentalcarstore.utils;

import android.content.Context;
import android.widget.Toast;

import com.tbruyelle.rxpermissions.a;

import rx.b.b;

public class RequestPermissions {

    /**
     * 相机权限（内存权限包括在里面哦）
     */
    public static void requestCamera(final Context context) {
        // Both permissions are requested together, because choosing and uploading images needs
        // storage as well as the camera.
        com.tbruyelle.rxpermissions.b.a(context)
                .d("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA").a(new b<a>() {
            @Override
            public void call(a permission) {
                // A toast shows for each result whose a matches and whose b is false; when b is
                // true nothing is shown.
                if (permission.a.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    if (!permission.b) {
                        Toast.makeText(context, "请到设置里打开读写SD卡等app相关的权限，才可以选择并上传图片哦~", Toast.LENGTH_LONG).show();
                    }
                }
                if (permission.a.equals("android.permission.CAMERA")) {
                    if (!permission.b) {
                        Toast.makeText(context, "请到设置里打开相机等app相关的权限，才可以选择并上传图片哦~", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
}
