/*
 * Holds the data for one price hint bubble: the text to show, an optional bubble image string, a
 * minimum and a maximum number, and a position. All of these are public fields that the getters
 * and setters also expose, and no check ties MinNumber to MaxNumber.
 */
package com.s4u.database.databean.text;

/************
 * des 商品价格提示气泡
 */
public class ShopPriceBean {

    public String ShowContent = null;//显示内容
    public String beanStr = null;//气泡图
    public int MaxNumber = 0;//最大数量
    public int MinNumber = 0;//最小数量
    public int postion;//位置

    /**
     * Takes minNumber before maxNumber, which is the reverse of the field order. beanStr keeps its
     * null default.
     */
    public ShopPriceBean(String showContent, int minNumber, int maxNumber, int postion) {
        this.ShowContent = showContent;
        this.MaxNumber = maxNumber;
        this.MinNumber = minNumber;
        this.postion = postion;
    }

    /**
     * Same as the four-argument constructor, but also stores beanStr.
     */
    public ShopPriceBean(String showContent, String beanStr, int minNumber, int maxNumber, int postion) {
        this.ShowContent = showContent;
        this.beanStr = beanStr;
        this.MaxNumber = maxNumber;
        this.MinNumber = minNumber;
        this.postion = postion;
    }

    public String getBeanStr() {
        return beanStr;
    }

    public void setBeanStr(String beanStr) {
        this.beanStr = beanStr;
    }

    public String getShowContent() {
        return ShowContent;
    }

    public void setShowContent(String showContent) {
        ShowContent = showContent;
    }

    public int getName() {
        return MaxNumber;
    }

    public int getPostion() {
        return postion;
    }

    public int getMaxNumber() {
        return MaxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        MaxNumber = maxNumber;
    }

    public int getMinNumber() {
        return MinNumber;
    }

    public void setMinNumber(int minNumber) {
        MinNumber = minNumber;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

}
