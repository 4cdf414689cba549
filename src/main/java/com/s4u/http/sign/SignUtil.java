/*
 * A single stateless static helper that turns a request body string into its sign value.
 */
package com.s4u.http.sign;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求报文签名：JSON 先 URL 编码（UTF-8），再取 MD5 的 32 位小写十六进制
 */
public class SignUtil {

    public static String getSignReportURL(String json) throws UnsupportedEncodingException {
        byte[] bytes = URLEncoder.encode(json, "UTF-8").getBytes("UTF-8");
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // b & 0xff maps a byte such as -1 to 255, which prints as ff, and %02x pads 10 to
                // 0a, so each byte always gives two characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown as unchecked; only UnsupportedEncodingException is declared to callers.
            throw new IllegalStateException(e);
        }
    }
}
