/*
 * Shared by BaseActivity and BaseFragment for three jobs: a per-install device id, the signed
 * behaviour report, and local portrait rows. getImei creates a UUID on first use and stores it in
 * preferences; uploadEntity reads the user id from the IgnoranceData preference file, fills the
 * request, serialises it with Gson and stores the signed text; saveTrack writes one portrait row
 * per tag id through PersonalPortraitController.
 */
package com.s4u.base.ui;

import android.content.Context;
import android.text.TextUtils;

import com.s4u.base.utils.AppUtils;
import com.s4u.base.utils.PreferencesUtil;
import com.s4u.database.databean.CommodityDetailEntity;
import com.s4u.database.databean.user.RQUploadUserInformationEntity;
import com.s4u.database.greendao.bean.PersonalPortraitModel;
import com.s4u.database.greendao.controller.PersonalPortraitController;
import com.s4u.database.light.PreferenceHelper;
import com.s4u.http.sign.SignUtil;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * BaseActivity / BaseFragment 共用：设备标识、用户行为上报报文、本地用户画像记录
 */
class TrackHelper {

    /**
     * 设备标识：第一次使用时生成的 UUID，保存在 PreferencesUtil "device_id"
     */
    static String getImei(Context context) {
        String id = PreferencesUtil.getStringPreferences(context, "device_id");
        if (TextUtils.isEmpty(id)) {
            // A random UUID's 36 characters lose their four dashes, leaving 32 hex characters;
            // later calls read it back, so the id stays the same until preferences are cleared.
            id = UUID.randomUUID().toString().replace("-", "");
            PreferencesUtil.setPreferences(context, "device_id", id);
        }
        return id;
    }

    /**
     * 用户行为上报报文（已签名）；actionType 为行为类型，score 为行为分值
     */
    static RQUploadUserInformationEntity uploadEntity(Context context, CommodityDetailEntity entity, int actionType, String score) {
        RQUploadUserInformationEntity request = new RQUploadUserInformationEntity();
        RQUploadUserInformationEntity.DataBean dataBean = new RQUploadUserInformationEntity.DataBean();
        dataBean.setUserId(PreferenceHelper.readString(context, "IgnoranceData", "UserId"));
        dataBean.setActionType(actionType + "");
        dataBean.setCommodityId(entity.getCommodityId() + "");
        dataBean.setCoretagId(entity.getCoreTagId() + "");
        dataBean.setCoretagName(entity.getCoreTagName());
        dataBean.setCreateTime(System.currentTimeMillis() + "");
        // Logged-in users send an empty mac; anonymous users send the device id in its place.
        dataBean.setMac(PreferencesUtil.getBooleanPreferences(context, "is_login", false) ? "" : getImei(context));
        dataBean.setPageType("1");
        dataBean.setScore(score);
        dataBean.setTagNameCategoryId(entity.getTagNameCategoryId() + "");
        dataBean.setTagNameId(entity.getTagNameId() + "");
        request.setData(dataBean);
        // Gson skips null fields by default, so an empty sign makes the key appear in the JSON
        // that gets signed.
        request.setSign("");
        // disableHtmlEscaping keeps characters such as < > = & literal, so the signed text holds
        // the raw values.
        String s = new GsonBuilder().disableHtmlEscaping().create().toJson(request);
        try {//加签名接口
            s = SignUtil.getSignReportURL(s);
        } catch (UnsupportedEncodingException e) {
            // On this failure s still holds the unsigned JSON, and that is what becomes the sign.
            e.printStackTrace();
        }
        request.setSign(s);
        return request;
    }

    /**
     * 本地用户画像：商品的每个主标签、品牌标签、特殊标签各记一行，分值为 score（首页按标签热度排序用）
     */
    static void saveTrack(Context context, CommodityDetailEntity entity, int actionType, String score) {
        int fraction;
        try {
            // A null, empty or non-numeric score throws NumberFormatException here, so no row is
            // written.
            fraction = Integer.parseInt(score);
        } catch (NumberFormatException e) {
            return;
        }
        long userId;
        try {
            // A missing or non-numeric user id falls back to 0; Long.parseLong(null) also throws
            // NumberFormatException.
            userId = Long.parseLong(PreferenceHelper.readString(context, "IgnoranceData", "UserId"));
        } catch (NumberFormatException e) {
            userId = 0;
        }
        // The array index is the tag kind, 0 main, 1 brand, 2 special; it decides which id field
        // receives the tag and the other two get "0".
        String[] tags = {entity.getMainTagId(), entity.getBrandTagId(), entity.getSpecialTagId()};
        for (int kind = 0; kind < tags.length; kind++) {
            if (TextUtils.isEmpty(tags[kind])) {
                continue;
            }
            // Example: main "3, 7" and brand "5" give three rows with main/brand/special ids
            // (3,0,0), (7,0,0), (0,5,0), each id trimmed.
            for (String tagId : tags[kind].split(",")) {
                PersonalPortraitModel model = new PersonalPortraitModel();
                model.setPageType(1);
                model.setActionType(actionType);
                model.setActionNum(1);
                model.setMID(getImei(context));
                model.setVersion(AppUtils.getVersionName(context));
                model.setTagNameId(entity.getTagNameId() + "");
                model.setTagNameCategoryId(entity.getTagNameCategoryId() + "");
                model.setCreateTime(System.currentTimeMillis());
                model.setScore(score);
                model.setUserId(userId);
                model.setCommodityId(entity.getCommodityId() + "");
                model.setCoreTagId(entity.getCoreTagId() + "");
                model.setCoreTagName(entity.getCoreTagName());
                model.setScore_number(score);
                model.setMainTagId(kind == 0 ? tagId.trim() : "0");
                model.setBrandTagId(kind == 1 ? tagId.trim() : "0");
                model.setSpecialTagId(kind == 2 ? tagId.trim() : "0");
                model.setFraction(fraction);
                // Each tag id is its own insert, so one call can write several rows; score fills
                // both score fields and its parsed form fills fraction.
                PersonalPortraitController.getInstance(context.getApplicationContext()).insert(model);
            }
        }
    }
}
