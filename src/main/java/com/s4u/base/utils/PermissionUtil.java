/*
 * Checks for the camera permission and requests it from the user when it is missing.
 */
package com.s4u.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限检查
 */
public class PermissionUtil {

    /**
     * The Activity matches this code in its permission-result callback to tell the camera request
     * apart from others.
     */
    public static final int REQUEST_CAMERA = 0;// MainMineSetUserInfo 在 requestCode 0 上处理结果

    /**
     * 已有相机权限返回 true；没有时向用户申请并返回 false
     */
    public static boolean hasCameraPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous. The user's answer arrives later in the Activity's callback,
        // so the caller must retry the camera action from there.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        return false;
    }
}
