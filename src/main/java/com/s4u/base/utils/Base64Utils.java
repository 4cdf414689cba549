/*
 * Base64-encodes a string's UTF-8 bytes, mapping null or empty input to "".
 */
package com.s4u.base.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 字符串的 Base64 编码（UTF-8）
 */
public class Base64Utils {

    /**
     * 空字符串或 null 返回 ""
     */
    public static String encodeToString(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // Base64.DEFAULT wraps the output every 76 characters and ends it with a newline, so
        // callers needing one line must strip these.
        return Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }
}
