/*
 * Stores one recorded user-behaviour event as a greenDAO entity. It records the page and action
 * the event came from, how many times it happened, the device and user, when it happened, and the
 * commodity, tags and scores involved. Each field is mapped to its own column through nameInDb, so
 * raw SQL against this table must use the stored column names, not the Java names. A row is built
 * either with the all-field constructor or with the empty constructor followed by setters, and is
 * read back through the plain getters.
 */
package com.s4u.database.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 用户画像数据存储实体类
 */
@Entity
public class PersonalPortraitModel {
    /**
     * Autoincrement key: leave it null before insert so the database assigns the next id.
     */
    @Id(autoincrement = true)
    private Long _id;


    /**
     * Page and action types are bare int codes with no constants defined here; both read 0 if
     * never set.
     */
    @Property(nameInDb = "PAGE_TYPE")
    private int pageType;     //页面类型
    @Property(nameInDb = "ACTION_TYPE")
    private int  actionType;     //页面行为类型     点击、搜索、添加到购物车、收藏、浏览（停留），
    @Property(nameInDb = "ACTION_NUM")
    private int  actionNum;     //页面行为数量（如商品浏览点击对应数据，其他页面默认设定为1）
    @Property(nameInDb = "MID")
    private String  MID;     //mac 地址，即信息采集点的设备唯一标识符
    @Property(nameInDb = "VERSION")
    private String  version;     //数据采集界面版本号
    @Property(nameInDb = "TAG_NAME_ID")
    private String  tagNameId;     //页面标签id
    /**
     * The column is spelled TAG_NAME_CATEGrory_ID, so SQL filters must use that exact spelling,
     * not the field name.
     */
    @Property(nameInDb = "TAG_NAME_CATEGrory_ID")
    private String  tagNameCategoryId;     //页面标签分类id
    /**
     * A primitive long, so an unset time reads as 0 rather than null.
     */
    @Property(nameInDb = "CREATE_TIME")
    private long  createTime;     //数据创建时间，时间戳
    @Property(nameInDb = "SCORE")
    private String  score;     //每个用户对于纸上其的商品标签评分
    /**
     * Also a primitive long: an unset user id is 0, never null.
     */
    @Property(nameInDb = "USERID")
    private long userId;     //用户ID
    @Property(nameInDb = "COMMODITY_ID")
    private String  commodityId;     //商品id
    /**
     * The columns COE_TAG_ID and COE_TAG_NAME differ from these field names, so hand-written SQL
     * must use the column spelling.
     */
    @Property(nameInDb = "COE_TAG_ID")
    private String  coreTagId;     //核心词id
    @Property(nameInDb = "COE_TAG_NAME")
    private String  coreTagName;     //核心词名称
    /**
     * Kept as text, like score, so any arithmetic on either value has to parse it first.
     */
    @Property(nameInDb = "SCORE_NUMBER")
    private String  score_number;     //每个用户对于纸上其的商品标签评分
    @Property(nameInDb = "MAIN_TAG_ID")
    private String  mainTagId;     //主标签组id
    @Property(nameInDb = "BRAND_TAG_ID")
    private String  brandTagId;     //品牌您持标id
    @Property(nameInDb = "SPECIAL_TAG_ID")
    private String  specialTagId;     //特殊活动特有标签组id
    /**
     * Integer heat value; it stays 0 when never set.
     */
    @Property(nameInDb = "FRACTION")
    private int  fraction;     //热度分值

    /**
     * Takes all 19 values in field order, with the key first. Many neighbouring parameters are
     * Strings, so a swapped argument still compiles and silently lands in the wrong column.
     */
    public PersonalPortraitModel(Long _id, int pageType, int actionType, int actionNum, String MID, String version, String tagNameId, String tagNameCategoryId, long createTime, String score, long userId, String commodityId, String coreTagId, String coreTagName, String score_number, String mainTagId, String brandTagId, String specialTagId, int fraction) {
        this._id = _id;
        this.pageType = pageType;
        this.actionType = actionType;
        this.actionNum = actionNum;
        this.MID = MID;
        this.version = version;
        this.tagNameId = tagNameId;
        this.tagNameCategoryId = tagNameCategoryId;
        this.createTime = createTime;
        this.score = score;
        this.userId = userId;
        this.commodityId = commodityId;
        this.coreTagId = coreTagId;
        this.coreTagName = coreTagName;
        this.score_number = score_number;
        this.mainTagId = mainTagId;
        this.brandTagId = brandTagId;
        this.specialTagId = specialTagId;
        this.fraction = fraction;
    }

    /**
     * Leaves every reference field null and every int or long field 0 until the setters run.
     */
    public PersonalPortraitModel() {

    }

    /**
     * Returns null until an id has been assigned, for example on a model that was never saved.
     */
    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getPageType() {
        return this.pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getActionType() {
        return this.actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getActionNum() {
        return this.actionNum;
    }

    public void setActionNum(int actionNum) {
        this.actionNum = actionNum;
    }

    /**
     * The accessors keep the field's upper-case spelling, giving getMID and setMID.
     */
    public String getMID() {
        return this.MID;
    }

    public void setMID(String MID) {
        this.MID = MID;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTagNameId() {
        return this.tagNameId;
    }

    public void setTagNameId(String tagNameId) {
        this.tagNameId = tagNameId;
    }

    public String getTagNameCategoryId() {
        return this.tagNameCategoryId;
    }

    public void setTagNameCategoryId(String tagNameCategoryId) {
        this.tagNameCategoryId = tagNameCategoryId;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getScore() {
        return this.score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getCommodityId() {
        return this.commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCoreTagId() {
        return this.coreTagId;
    }

    public void setCoreTagId(String coreTagId) {
        this.coreTagId = coreTagId;
    }

    public String getCoreTagName() {
        return this.coreTagName;
    }

    public void setCoreTagName(String coreTagName) {
        this.coreTagName = coreTagName;
    }

    public String getScore_number() {
        return this.score_number;
    }

    public void setScore_number(String score_number) {
        this.score_number = score_number;
    }

    public String getMainTagId() {
        return this.mainTagId;
    }

    public void setMainTagId(String mainTagId) {
        this.mainTagId = mainTagId;
    }

    public String getBrandTagId() {
        return this.brandTagId;
    }

    public void setBrandTagId(String brandTagId) {
        this.brandTagId = brandTagId;
    }

    public String getSpecialTagId() {
        return this.specialTagId;
    }

    public void setSpecialTagId(String specialTagId) {
        this.specialTagId = specialTagId;
    }

    public int getFraction() {
        return this.fraction;
    }

    public void setFraction(int fraction) {
        this.fraction = fraction;
    }
}
