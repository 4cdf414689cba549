/*
 * Encrypts a string with AES in CBC mode using a fixed key and IV built from 16-character
 * constants, 16 bytes each, so AES-128; the result is Base64 text and any crypto failure is
 * rethrown as IllegalStateException.
 */
package com.s4u.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密码加密：AES/CBC/PKCS5Padding，结果为 Base64（DEFAULT，可能带换行）
 */
public class AesCBCUtils {

    private static final String KEY = "S4uAesCbcKey2020";
    private static final String IV = "S4uAesCbcIv20201";

    public static String encrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            // PKCS5 padding rounds up to whole 16-byte blocks: 5 bytes become 16, 16 bytes become
            // 32, which Base64 turns into 24 and 44 characters; null content fails here and is
            // wrapped below.
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // DEFAULT wraps lines at 76 characters and ends with a newline, which callers
            // comparing or sending the text must allow for.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }
}
