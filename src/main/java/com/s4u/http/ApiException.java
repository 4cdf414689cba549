package com.s4u.http;

/**
 * 接口错误：code 为服务器 reCode 或 HTTP 状态码，message 为提示文字
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
