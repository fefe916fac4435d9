/*
 * Asks at runtime for storage-write and camera permission together and shows a long toast pointing
 * the user to the settings for each one that is denied.
 */
package com.melnorio.rentalcarstore.utils;

import android.Manifest;
import android.content.Context;
import android.widget.Toast;

import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class RequestPermissions {

    /**
     * 相机权限（内存权限包括在里面哦）
     */
    public static void requestCamera(final Context context) {
        // requestEach emits one Permission result per requested name, so the callback below runs
        // once for storage and once for camera; context is final because the anonymous callback
        // captures it.
        RxPermissions.getInstance(context)
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                // A toast shows for each result whose name matches and is not granted; when granted is
                // true nothing is shown.
                if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (!permission.granted) {
                        Toast.makeText(context, "请到设置里打开读写SD卡等app相关的权限，才可以选择并上传图片哦~", Toast.LENGTH_LONG).show();
                    }
                }
                if (permission.name.equals(Manifest.permission.CAMERA)) {
                    if (!permission.granted) {
                        Toast.makeText(context, "请到设置里打开相机等app相关的权限，才可以选择并上传图片哦~", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
}
