/*
 * User-facing English messages for an expired login and for a failed network connection.
 */
package com.s4u.http;

/**
 * 网络错误提示文字
 */
public class ApiConstant {
    public static String UNAUTHORIZED = "Login has expired, please log in again";
    public static String BAD_NET_WORK = "Network connection failed, please check your network";
}
