/*
 * Picks a cache directory and writes a downscaled JPEG copy of an image file into it.
 */
package com.s4u.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 缓存目录与图片压缩
 */
public class FileUtil {

    /**
     * 图片缓存目录：优先外部缓存目录，没有时用内部缓存目录
     */
    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 把图片缩小到约 480x800 以内，按 JPEG 80% 质量写入缓存目录；读不出图片时返回 null
     */
    public static File getSmallBitmap(Context context, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the width and height into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // The sample size doubles while the next halving still leaves the image at least 480 wide
        // and 800 high. Example: a 4000x3000 image stops at sample 2 (2000x1500), because 3000/4 =
        // 750 is below 800.
        while (options.outWidth / (sample * 2) >= 480 && options.outHeight / (sample * 2) >= 800) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // A null bitmap covers an unreadable path or a file that is not an image.
        if (bitmap == null) {
            return null;
        }
        // The millisecond timestamp in the name keeps repeated calls from writing over each
        // other's files.
        File file = new File(getCachePath(context), "small_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
}
