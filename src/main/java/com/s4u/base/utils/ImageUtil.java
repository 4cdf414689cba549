/*
 * Saves a bitmap as a JPEG file in the app's pictures directory and asks the media scanner to
 * index it.
 */
package com.s4u.base.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片到相册目录
 */
public class ImageUtil {

    /**
     * 写入应用的图片目录并通知媒体库；成功返回 true
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp, String fileName) {
        if (bmp == null) {
            return false;
        }
        // getExternalFilesDir returns null when external storage is unavailable; internal storage
        // is then used.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // Fails only when the directory is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps maximum JPEG quality. compress returning false counts as a failed
            // save.
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // The broadcast is sent only after the file is fully written and the stream closed, so the
        // scanner sees the whole image.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
