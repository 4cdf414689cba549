package com.s4u.database.greendao.bean;

import java.io.Serializable;
import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity(nameInDb = "TB_COMMON_TAG_NAME_ATTR")
public class TbCommonTagNameAttr implements Serializable{
    private static final long serialVersionUID = 1L; 

    @Id
    private Integer tagNameAttrId;
    private Integer tagNameId;
    private String tagNameAttrName;
    private Date firstUpdatetime;
    private Date lastUdpatetime;
    private Integer attrStatus;
    private Date tagAttrCreateDatetime;
    private String tagNameAttrDesc;

    @Generated(hash = 970305568)
    public TbCommonTagNameAttr(Integer tagNameAttrId, Integer tagNameId, String tagNameAttrName, Date firstUpdatetime,
            Date lastUdpatetime, Integer attrStatus, Date tagAttrCreateDatetime, String tagNameAttrDesc) {
        this.tagNameAttrId = tagNameAttrId;
        this.tagNameId = tagNameId;
        this.tagNameAttrName = tagNameAttrName;
        this.firstUpdatetime = firstUpdatetime;
        this.lastUdpatetime = lastUdpatetime;
        this.attrStatus = attrStatus;
        this.tagAttrCreateDatetime = tagAttrCreateDatetime;
        this.tagNameAttrDesc = tagNameAttrDesc;
    }

    @Generated(hash = 1028826705)
    public TbCommonTagNameAttr() {
    }

    public Integer getTagNameAttrId() {
        return this.tagNameAttrId;
    }

    public void setTagNameAttrId(Integer tagNameAttrId) {
        this.tagNameAttrId = tagNameAttrId;
    }

    public Integer getTagNameId() {
        return this.tagNameId;
    }

    public void setTagNameId(Integer tagNameId) {
        this.tagNameId = tagNameId;
    }

    public String getTagNameAttrName() {
        return this.tagNameAttrName;
    }

    public void setTagNameAttrName(String tagNameAttrName) {
        this.tagNameAttrName = tagNameAttrName;
    }

    public Date getFirstUpdatetime() {
        return this.firstUpdatetime;
    }

    public void setFirstUpdatetime(Date firstUpdatetime) {
        this.firstUpdatetime = firstUpdatetime;
    }

    public Date getLastUdpatetime() {
        return this.lastUdpatetime;
    }

    public void setLastUdpatetime(Date lastUdpatetime) {
        this.lastUdpatetime = lastUdpatetime;
    }

    public Integer getAttrStatus() {
        return this.attrStatus;
    }

    public void setAttrStatus(Integer attrStatus) {
        this.attrStatus = attrStatus;
    }

    public Date getTagAttrCreateDatetime() {
        return this.tagAttrCreateDatetime;
    }

    public void setTagAttrCreateDatetime(Date tagAttrCreateDatetime) {
        this.tagAttrCreateDatetime = tagAttrCreateDatetime;
    }

    public String getTagNameAttrDesc() {
        return this.tagNameAttrDesc;
    }

    public void setTagNameAttrDesc(String tagNameAttrDesc) {
        this.tagNameAttrDesc = tagNameAttrDesc;
    }

}
