/*
 * Encodes bytes to Base64 text through android.util.Base64.
 */
package com.s4u.base.utils.aes;

import android.util.Base64;

/**
 * Base64 编码器，每 76 个字符换行（调用方自行去掉换行）
 */
public class BASE64Encoder {

    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}
