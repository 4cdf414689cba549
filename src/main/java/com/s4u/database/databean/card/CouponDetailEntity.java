/*
 * Holds one coupon's details: ids, type and count codes, texts, issue and validity times, icon and
 * online link values, state flags and owner fields. Every member is a private field with a plain
 * getter and setter, so the object only mirrors the values it is given. Numeric codes are ints
 * that read 0 until set, times are unparsed strings, and four loosely typed fields are declared
 * Object. Unlike the request classes in this package, it does not implement Serializable.
 */
package com.s4u.database.databean.card;

/**
 * 优惠券信息
 */
public class CouponDetailEntity {
    /**
     * Primitive ints cannot be null, so a missing id and an id of 0 look the same to callers.
     */
    private int couponsId;
    private int couponsType;
    /**
     * couponsNumberType and couponsLimitNumber are separate ints; nothing here ties the limit to
     * the number type or to couponsTotalNumber.
     */
    private int couponsNumberType;
    private String couponsName;
    /**
     * Kept alongside couponsId as a separate string code; neither is computed from the other.
     */
    private String couponsRebateCode;
    private String couponsBrief;
    private String couponsDetaileInstructions;
    private String couponsUseInstructions;
    /**
     * The end of the issue window is a plain string; nothing compares it with
     * couponsIssueTimeStart, so an end before the start is kept as given.
     */
    private String couponsIssueTimeEnd;
    private int couponsUseType;
    private int couponsUserId;
    /**
     * Timestamps stay as strings in whatever format the source supplied, so sorting or comparing
     * them needs parsing first.
     */
    private String firstUpdatetime;
    private String couponsCreateTime;
    private int couponsState;
    private int couponsSendType;
    /**
     * Declared Object, so it may hold a number, a string or null; getCouponsTotalNumber returns it
     * uncast and callers must check its type before use.
     */
    private Object couponsTotalNumber;
    /**
     * couponsIconPath : /xxx/xxx
     * couponsDetaileInstructions : 描述图片
     * couponsValidTimeEnd : 2017-11-22 19:11:40
     * couponsLimitNumber : 3
     * lastUdpatetime :
     * couponsOnlineUrl :
     * couponsUseTimes : null
     * couponsIssueTimeStart : 2017-07-22 19:11:44
     * couponsValidTimeStart : 2017-07-22 19:11:44
     * couponsShelves : 1
     * couponsStoreCardBrandId : 转发
     */
    private String couponsIconPath;
    /**
     * The validity window, from couponsValidTimeStart to this value, is separate from the issue
     * window and is likewise not checked for order.
     */
    private String couponsValidTimeEnd;
    private int couponsLimitNumber;
    private String lastUdpatetime;
    private String couponsOnlineUrl;
    /**
     * Object like couponsTotalNumber; the sample above shows it as null, so callers must allow for
     * that.
     */
    private Object couponsUseTimes;
    private String couponsIssueTimeStart;
    private String couponsValidTimeStart;
    /**
     * couponsShelves and couponsState are independent int flags; no setter updates one from the
     * other.
     */
    private int couponsShelves;
    private int couponsStoreCardBrandId;
    /**
     * userName and situation are both Object and have no other code here, so their content type is
     * set entirely by whoever fills them.
     */
    private Object userName;
    private Object situation;
    /**
     * Paired with couponsOnlineUrl, which is a String and may be empty, as in the sample above.
     */
    private int couponsOnlineType;

    public int getCouponsId() {
        return couponsId;
    }

    public void setCouponsId(int couponsId) {
        this.couponsId = couponsId;
    }

    public int getCouponsType() {
        return couponsType;
    }

    public void setCouponsType(int couponsType) {
        this.couponsType = couponsType;
    }

    public String getCouponsName() {
        return couponsName;
    }

    public void setCouponsName(String couponsName) {
        this.couponsName = couponsName;
    }

    public String getCouponsIconPath() {
        return couponsIconPath;
    }

    public void setCouponsIconPath(String couponsIconPath) {
        this.couponsIconPath = couponsIconPath;
    }

    public String getCouponsRebateCode() {
        return couponsRebateCode;
    }

    public void setCouponsRebateCode(String couponsRebateCode) {
        this.couponsRebateCode = couponsRebateCode;
    }

    public String getCouponsBrief() {
        return couponsBrief;
    }

    public void setCouponsBrief(String couponsBrief) {
        this.couponsBrief = couponsBrief;
    }

    public String getCouponsDetaileInstructions() {
        return couponsDetaileInstructions;
    }

    public void setCouponsDetaileInstructions(String couponsDetaileInstructions) {
        this.couponsDetaileInstructions = couponsDetaileInstructions;
    }

    public String getCouponsUseInstructions() {
        return couponsUseInstructions;
    }

    public void setCouponsUseInstructions(String couponsUseInstructions) {
        this.couponsUseInstructions = couponsUseInstructions;
    }

    public String getCouponsValidTimeStart() {
        return couponsValidTimeStart;
    }

    public void setCouponsValidTimeStart(String couponsValidTimeStart) {
        this.couponsValidTimeStart = couponsValidTimeStart;
    }

    public String getCouponsValidTimeEnd() {
        return couponsValidTimeEnd;
    }

    public void setCouponsValidTimeEnd(String couponsValidTimeEnd) {
        this.couponsValidTimeEnd = couponsValidTimeEnd;
    }
    public int getCouponsSendType() {
        return couponsSendType;
    }

    public void setCouponsSendType(int couponsSendType) {
        this.couponsSendType = couponsSendType;
    }

    public String getCouponsIssueTimeStart() {
        return couponsIssueTimeStart;
    }

    public void setCouponsIssueTimeStart(String couponsIssueTimeStart) {
        this.couponsIssueTimeStart = couponsIssueTimeStart;
    }

    public String getCouponsIssueTimeEnd() {
        return couponsIssueTimeEnd;
    }

    public void setCouponsIssueTimeEnd(String couponsIssueTimeEnd) {
        this.couponsIssueTimeEnd = couponsIssueTimeEnd;
    }

    public Object getCouponsTotalNumber() {
        return couponsTotalNumber;
    }

    public void setCouponsTotalNumber(Object couponsTotalNumber) {
        this.couponsTotalNumber = couponsTotalNumber;
    }

    public int getCouponsNumberType() {
        return couponsNumberType;
    }

    public void setCouponsNumberType(int couponsNumberType) {
        this.couponsNumberType = couponsNumberType;
    }

    public int getCouponsLimitNumber() {
        return couponsLimitNumber;
    }

    public void setCouponsLimitNumber(int couponsLimitNumber) {
        this.couponsLimitNumber = couponsLimitNumber;
    }

    public int getCouponsUseType() {
        return couponsUseType;
    }

    public void setCouponsUseType(int couponsUseType) {
        this.couponsUseType = couponsUseType;
    }

    public Object getCouponsUseTimes() {
        return couponsUseTimes;
    }

    public void setCouponsUseTimes(Object couponsUseTimes) {
        this.couponsUseTimes = couponsUseTimes;
    }

    public int getCouponsStoreCardBrandId() {
        return couponsStoreCardBrandId;
    }

    public void setCouponsStoreCardBrandId(int couponsStoreCardBrandId) {
        this.couponsStoreCardBrandId = couponsStoreCardBrandId;
    }

    public int getCouponsOnlineType() {
        return couponsOnlineType;
    }

    public void setCouponsOnlineType(int couponsOnlineType) {
        this.couponsOnlineType = couponsOnlineType;
    }

    public String getCouponsOnlineUrl() {
        return couponsOnlineUrl;
    }

    public void setCouponsOnlineUrl(String couponsOnlineUrl) {
        this.couponsOnlineUrl = couponsOnlineUrl;
    }

    public String getFirstUpdatetime() {
        return firstUpdatetime;
    }

    public void setFirstUpdatetime(String firstUpdatetime) {
        this.firstUpdatetime = firstUpdatetime;
    }

    public String getLastUdpatetime() {
        return lastUdpatetime;
    }

    public void setLastUdpatetime(String lastUdpatetime) {
        this.lastUdpatetime = lastUdpatetime;
    }

    public int getCouponsShelves() {
        return couponsShelves;
    }

    public void setCouponsShelves(int couponsShelves) {
        this.couponsShelves = couponsShelves;
    }

    public int getCouponsState() {
        return couponsState;
    }

    public void setCouponsState(int couponsState) {
        this.couponsState = couponsState;
    }

    public String getCouponsCreateTime() {
        return couponsCreateTime;
    }

    public void setCouponsCreateTime(String couponsCreateTime) {
        this.couponsCreateTime = couponsCreateTime;
    }

    /**
     * couponsUserId is an int while userName is an Object; the two are stored independently and
     * never cross-checked.
     */
    public int getCouponsUserId() {
        return couponsUserId;
    }

    public void setCouponsUserId(int couponsUserId) {
        this.couponsUserId = couponsUserId;
    }

    public Object getSituation() {
        return situation;
    }

    public void setSituation(Object situation) {
        this.situation = situation;
    }

    public Object getUserName() {
        return userName;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }
}
