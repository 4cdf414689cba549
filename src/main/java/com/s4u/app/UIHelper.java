package com.s4u.app;

import android.text.TextUtils;

import com.s4u.database.light.PreferenceHelper;

/**
 * Intent 传值的 key 和服务器地址
 */
public class UIHelper {

    /** 商品 id (String) */
    public static final String CommoityId = "CommoityId";
    /** 门店 id (int) */
    public static final String storeId = "storeId";
    /** 搜索类型 0 商品 1 门店 */
    public static final String SearchType = "SearchType";
    /** 搜索来源页面 */
    public static final String SearchActivityType = "SearchActivityType";
    /** 搜索关键字 */
    public static final String SearchText = "SearchText";
    /** 相机权限说明是否已弹过（IfFistStart）所在的偏好文件 */
    public static final String hasShowCamera = "IgnoranceData";

    /**
     * Base address of the backend; every API path is absolute, so only scheme, host and port count.
     * Overridable with the system property s4u.server.
     */
    private static String server() {
        return System.getProperty("s4u.server", "http://127.0.0.1:8089") + "/";
    }

    public static String getBaseApi() {
        return server();
    }

    public static String getBaseCDNApi() {
        return server();
    }

    public static String getImageBaseApi() {
        return server();
    }

    /**
     * Address (scheme, host, port) for Google's web APIs, from the system property s4u.google; null when unset,
     * and the app calls Google's own hosts.
     */
    public static String getGoogleApi() {
        return System.getProperty("s4u.google");
    }

    /**
     * 当前选择位置的经度（IgnoranceData/StoreSiteX），未选择时为 0
     */
    public static double getSelectLongitude() {
        return readDouble("StoreSiteX");
    }

    /**
     * 当前选择位置的纬度（IgnoranceData/StoreSiteY），未选择时为 0
     */
    public static double getSelectLatitude() {
        return readDouble("StoreSiteY");
    }

    private static double readDouble(String key) {
        String value = PreferenceHelper.readString(App.getContext(), "IgnoranceData", key);
        try {
            return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
