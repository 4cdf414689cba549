package com.s4u.database.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 收藏品牌实体类
 *
 */
@Entity
public class CollectBrandItem {
	@Id(autoincrement = true)
	private Long chId;				//店铺编号
	@Property(nameInDb = "STORE_BRAND_STATUS")
	private int storeBrandStatus;	//店铺状态
	@Property(nameInDb = "STORE_BRAND_DESC")
	private String storeBrandDesc;	//店铺描述
	@Property(nameInDb = "STORE_BRAND_CREATE_TIME")
	private String storeBrandCreateTime;//创建时间
	@Unique
	@Property(nameInDb = "STORE_BRAND_ID")
	private int storeBrandId;		//店铺id
	@Property(nameInDb = "STORE_BRAND_LOGO_ADDRESS")
	private String storeBrandLogoAddress;	//店铺logo地址
	@Property(nameInDb = "STORE_BRAND_NAME")
	private String storeBrandName;	//店铺名称
	@Property(nameInDb = "STORE_BRAND_TYPE")
	private String storeBrandType;	//店铺类型
	@Property(nameInDb = "LAST_UPDATETIME")
	private String lastUpdatetime;	//最新更新时间
	@Property(nameInDb = "FIRST_UPDATETIME")
	private String firstUpdatetime;	//首次更新时间
	@Property(nameInDb = "FOLLOW")
	private boolean IsFollow;
	@Property(nameInDb = "ISCOLLECTION_STORE")
	private String isCollectionStore;
	@Generated(hash = 266170792)
	public CollectBrandItem(Long chId, int storeBrandStatus, String storeBrandDesc,
			String storeBrandCreateTime, int storeBrandId, String storeBrandLogoAddress,
			String storeBrandName, String storeBrandType, String lastUpdatetime,
			String firstUpdatetime, boolean IsFollow, String isCollectionStore) {
		this.chId = chId;
		this.storeBrandStatus = storeBrandStatus;
		this.storeBrandDesc = storeBrandDesc;
		this.storeBrandCreateTime = storeBrandCreateTime;
		this.storeBrandId = storeBrandId;
		this.storeBrandLogoAddress = storeBrandLogoAddress;
		this.storeBrandName = storeBrandName;
		this.storeBrandType = storeBrandType;
		this.lastUpdatetime = lastUpdatetime;
		this.firstUpdatetime = firstUpdatetime;
		this.IsFollow = IsFollow;
		this.isCollectionStore = isCollectionStore;
	}
	@Generated(hash = 1247277144)
	public CollectBrandItem() {
	}
	public Long getChId() {
		return chId;
	}
	public void setChId(Long chId) {
		this.chId = chId;
	}
	public int getStoreBrandStatus() {
		return storeBrandStatus;
	}
	public void setStoreBrandStatus(int storeBrandStatus) {
		this.storeBrandStatus = storeBrandStatus;
	}
	public String getStoreBrandDesc() {
		return storeBrandDesc;
	}
	public void setStoreBrandDesc(String storeBrandDesc) {
		this.storeBrandDesc = storeBrandDesc;
	}
	public String getStoreBrandCreateTime() {
		return storeBrandCreateTime;
	}
	public void setStoreBrandCreateTime(String storeBrandCreateTime) {
		this.storeBrandCreateTime = storeBrandCreateTime;
	}
	public int getStoreBrandId() {
		return storeBrandId;
	}
	public void setStoreBrandId(int storeBrandId) {
		this.storeBrandId = storeBrandId;
	}
	public String getStoreBrandLogoAddress() {
		return storeBrandLogoAddress;
	}
	public void setStoreBrandLogoAddress(String storeBrandLogoAddress) {
		this.storeBrandLogoAddress = storeBrandLogoAddress;
	}
	public String getStoreBrandName() {
		return storeBrandName;
	}
	public void setStoreBrandName(String storeBrandName) {
		this.storeBrandName = storeBrandName;
	}
	public String getStoreBrandType() {
		return storeBrandType;
	}
	public void setStoreBrandType(String storeBrandType) {
		this.storeBrandType = storeBrandType;
	}
	public String getLastUpdatetime() {
		return lastUpdatetime;
	}
	public void setLastUpdatetime(String lastUpdatetime) {
		this.lastUpdatetime = lastUpdatetime;
	}
	public String getFirstUpdatetime() {
		return firstUpdatetime;
	}
	public void setFirstUpdatetime(String firstUpdatetime) {
		this.firstUpdatetime = firstUpdatetime;
	}
	public boolean getIsFollow() {
		return this.IsFollow;
	}
	public void setIsFollow(boolean IsFollow) {
		this.IsFollow = IsFollow;
	}
	public String getIsCollectionStore() {
		return this.isCollectionStore;
	}
	public void setIsCollectionStore(String isCollectionStore) {
		this.isCollectionStore = isCollectionStore;
	}

}
