/*
 * Describes one store card brand for a list that mixes header rows and data rows. It implements
 * MultiItemEntity from the BaseRecyclerViewAdapterHelper library, whose multi-type adapters call
 * getItemType to choose a row layout, here TYPE_HEADER or TYPE_DATA. Header rows are built with a
 * pinned header name, while data rows also carry brand fields such as name, logo, picture, ids and
 * states. getIndex derives a one-character grouping key from the brand name.
 */
package com.s4u.database.databean.card;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class HotCardEntity implements MultiItemEntity, Serializable{
    /**
     * These are the values getItemType reports, header 1 and data 0; the constructors take any int
     * without checking it against them.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_DATA = 0;

    private int itemType;
    /**
     * Public and also exposed through a getter and setter, so it can be changed without going
     * through setPinnedHeaderName.
     */
    public String pinnedHeaderName ;
    private String cardNote;
    //卡片名称
    private String storeCardBrandName;
    /**
     * storeCardBrandName : 橡皮擦
     * storeCardBrandPicture : 5
     * storeCardBrandId : 8
     * storeCardBrandState : 1
     * allianceStoreNames :
     * storeCardBrandOperatingTime : 周一至周日 08:00-21:00永久营业
     * storeCardBrandRegisterType : 0
     * storeCardBrandUserId : 13
     * storeType : 0
     * storeCardBrandLogo :
     * firstUpdatetime : 2017-02-16 00:00:01
     * lastUdpatetime : 2017-02-17 00:00:01
     * userName : null
     * totalNum : 10
     * cardId : 1
     * storeCardAppState : 0
     * storeCardBrandType : 0
     */

    private String storeCardBrandLogo;
    private String storeCardBrandPicture;
    /**
     * Numeric brand fields are ints and read 0 when never set, which cannot be told apart from a
     * real 0.
     */
    private int storeCardBrandId;
    private int storeCardBrandState;
    private String allianceStoreNames;
    private String storeCardBrandOperatingTime;
    private int storeCardBrandRegisterType;
    private int storeCardBrandUserId;
    private int storeType;
    private String firstUpdatetime;
    private String lastUdpatetime;
    /**
     * Declared Object; the sample above shows null for it.
     */
    private Object userName;
    private int totalNum;
    private int cardId;
    private int storeCardAppState;
    private int storeCardBrandType;

    public String getAllianceStoreNames() {
        return allianceStoreNames;
    }

    public void setAllianceStoreNames(String allianceStoreNames) {
        this.allianceStoreNames = allianceStoreNames;
    }

    public int getStoreCardBrandRegisterType() {
        return storeCardBrandRegisterType;
    }

    public void setStoreCardBrandRegisterType(int storeCardBrandRegisterType) {
        this.storeCardBrandRegisterType = storeCardBrandRegisterType;
    }



    /**
     * Sets only the row type, header name and brand name; every other field keeps its default of
     * null or 0. There is no no-argument constructor.
     */
    public HotCardEntity(int itemType, String pinnedHeaderName, String storeCardBrandName) {
        this.itemType = itemType;
        this.pinnedHeaderName = pinnedHeaderName;
        this.storeCardBrandName = storeCardBrandName;
    }

    /**
     * Leaves storeCardBrandName null, so getIndex must not be called on objects made this way
     * until a name is set.
     */
    public HotCardEntity(int itemType, String pinnedHeaderName) {
        this.itemType = itemType;
        this.pinnedHeaderName = pinnedHeaderName;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getPinnedHeaderName() {
        return pinnedHeaderName;
    }

    public void setPinnedHeaderName(String pinnedHeaderName) {
        this.pinnedHeaderName = pinnedHeaderName;
    }

    public String getCardNote() {
        return cardNote;
    }

    public void setCardNote(String cardNote) {
        this.cardNote = cardNote;
    }

    /**
     * Returns the brand name's first character in upper case when Character.isLetter accepts it,
     * else "#". For "coffee" it returns "C" and for "3 Stars" it returns "#". For a name starting
     * with a Chinese character such as 橡 it returns that character unchanged, since isLetter
     * accepts it and it has no upper case. A null name throws NullPointerException and an empty
     * one throws StringIndexOutOfBoundsException, since charAt(0) runs with no check.
     */
    public String getIndex() {
        if(Character.isLetter(storeCardBrandName.charAt(0))){
             return String.valueOf(storeCardBrandName.charAt(0)).toUpperCase();
        }
        return "#" ;
    }

    public int getStoreCardBrandId() {
        return storeCardBrandId;
    }

    public void setStoreCardBrandId(int storeCardBrandId) {
        this.storeCardBrandId = storeCardBrandId;
    }

    public String getStoreCardBrandName() {
        return storeCardBrandName;
    }

    public void setStoreCardBrandName(String storeCardBrandName) {
        this.storeCardBrandName = storeCardBrandName;
    }

    public String getStoreCardBrandLogo() {
        return storeCardBrandLogo;
    }

    public void setStoreCardBrandLogo(String storeCardBrandLogo) {
        this.storeCardBrandLogo = storeCardBrandLogo;
    }

    public String getStoreCardBrandPicture() {
        return storeCardBrandPicture;
    }

    public void setStoreCardBrandPicture(String storeCardBrandPicture) {
        this.storeCardBrandPicture = storeCardBrandPicture;
    }

    public int getStoreCardBrandType() {
        return storeCardBrandType;
    }

    public void setStoreCardBrandType(int storeCardBrandType) {
        this.storeCardBrandType = storeCardBrandType;
    }

    public int getStoreCardBrandState() {
        return storeCardBrandState;
    }

    public void setStoreCardBrandState(int storeCardBrandState) {
        this.storeCardBrandState = storeCardBrandState;
    }

    public int getStoreCardBrandUserId() {
        return storeCardBrandUserId;
    }

    public void setStoreCardBrandUserId(int storeCardBrandUserId) {
        this.storeCardBrandUserId = storeCardBrandUserId;
    }

    public String getStoreCardBrandOperatingTime() {
        return storeCardBrandOperatingTime;
    }

    public void setStoreCardBrandOperatingTime(String storeCardBrandOperatingTime) {
        this.storeCardBrandOperatingTime = storeCardBrandOperatingTime;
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

    public int getStoreType() {
        return storeType;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public int getStoreCardAppState() {
        return storeCardAppState;
    }

    public void setStoreCardAppState(int storeCardAppState) {
        this.storeCardAppState = storeCardAppState;
    }

    public Object getUserName() {
        return userName;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    /**
     * Returns the value from the constructor or setItemType unchanged.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Includes only the brand name, logo, picture and type; ids, states and times are left out.
     */
    @Override
    public String toString() {
        return "HotCardEntity{" +
                "storeCardBrandName='" + storeCardBrandName + '\'' +
                ", storeCardBrandLogo='" + storeCardBrandLogo + '\'' +
                ", storeCardBrandPicture='" + storeCardBrandPicture + '\'' +
                ", storeCardBrandType=" + storeCardBrandType +
                '}';
    }
}
