/*
 * Holds one message record as a serializable bean whose private fields are exposed only through
 * paired getters and setters, with no checks or conversions between them. The int fields read back
 * as 0 when never set. The Object-typed fields accept any value, so callers must test and cast
 * what they read. The commodity list is kept by reference, not copied.
 */
package com.s4u.database.databean;

import java.io.Serializable;
import java.util.List;

public class MessageDetailEntity implements Serializable {
    private int msgType;
    private String pushCommodity;
    private int pushScope;
    private List<CommodityDetailEntity> tbCommodityList;
    private int noticeId;
    private String noticeTitleName;
    /**
     * Typed as Object, like firstUdpatetime, lastUpdatetime, realName and recevieStatusCoutn, so a
     * caller must check the runtime type before casting; it is also null when nothing was set.
     */
    private Object senderUserId;
    private String noticeContent;
    private String sendTime;
    private Object firstUdpatetime;
    private Object lastUpdatetime;
    private int recevieStatus;
    private Object realName;
    private Object recevieStatusCoutn;
    /**
     * Kept as an int, so an unset value reads as 0, which a caller cannot tell apart from a real
     * count of zero.
     */
    private int newMessageNumber;

    public int getNewMessageNumber() {
        return newMessageNumber;
    }

    public void setNewMessageNumber(int newMessageNumber) {
        this.newMessageNumber = newMessageNumber;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getPushCommodity() {
        return pushCommodity;
    }

    public void setPushCommodity(String pushCommodity) {
        this.pushCommodity = pushCommodity;
    }

    public int getPushScope() {
        return pushScope;
    }

    public void setPushScope(int pushScope) {
        this.pushScope = pushScope;
    }

    public List<CommodityDetailEntity> getTbCommodityList() {
        return tbCommodityList;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show through getTbCommodityList; null is accepted.
     */
    public void setTbCommodityList(List<CommodityDetailEntity> tbCommodityList) {
        this.tbCommodityList = tbCommodityList;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public String getNoticeTitleName() {
        return noticeTitleName;
    }

    public void setNoticeTitleName(String noticeTitleName) {
        this.noticeTitleName = noticeTitleName;
    }

    public Object getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(Object senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public Object getFirstUdpatetime() {
        return firstUdpatetime;
    }

    public void setFirstUdpatetime(Object firstUdpatetime) {
        this.firstUdpatetime = firstUdpatetime;
    }

    public Object getLastUpdatetime() {
        return lastUpdatetime;
    }

    public void setLastUpdatetime(Object lastUpdatetime) {
        this.lastUpdatetime = lastUpdatetime;
    }

    public int getRecevieStatus() {
        return recevieStatus;
    }

    public void setRecevieStatus(int recevieStatus) {
        this.recevieStatus = recevieStatus;
    }

    public Object getRealName() {
        return realName;
    }

    public void setRealName(Object realName) {
        this.realName = realName;
    }

    public Object getRecevieStatusCoutn() {
        return recevieStatusCoutn;
    }

    public void setRecevieStatusCoutn(Object recevieStatusCoutn) {
        this.recevieStatusCoutn = recevieStatusCoutn;
    }

}
