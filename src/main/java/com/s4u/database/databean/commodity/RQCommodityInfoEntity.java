/*
 * Request body with the same fields as RQCommodityInfoBean but a different default traCode, so the
 * only difference in the JSON sent is that code. The caller fills a DataBean, sets it with setData
 * and serializes the object.
 */
package com.s4u.database.databean.commodity;

import com.google.gson.annotations.SerializedName;
import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 获取商品详情数据
 */
@SuppressWarnings("ALL")
public class RQCommodityInfoEntity extends RequestBaseBean implements Serializable
{

	/**
	 * Default code; setTraCode can replace it per request before serialization.
	 */
	@SerializedName(value = "traCode")
	private String traCode = "04030095";

	public String getTraCode()
	{
		return traCode;
	}

	public void setTraCode(String traCode)
	{
		this.traCode = traCode;
	}

	@SerializedName(value = "data")
	private DataBean data;

	public DataBean getData()
	{
		return data;
	}

	public void setData(DataBean data)
	{
		this.data = data;
	}

	/**
	 * Unannotated fields serialize under their own names with default naming. storeSiteX and
	 * storeSiteY default to empty strings, so they appear in the JSON even when never set, while a
	 * null userId or storeId is omitted by default.
	 */
	public static class DataBean
	{
		@SerializedName(value = "commodityId")
		private String commodityId;
		private String storeId;
		private String whetherLogin;
		private String userId;
		private String storeSiteX="";
		private String storeSiteY="";
		public String getStoreId() {
			return storeId;
		}

		public void setStoreId(String storeId) {
			this.storeId = storeId;
		}

		public String getWhetherLogin() {
			return whetherLogin;
		}

		public void setWhetherLogin(String whetherLogin) {
			this.whetherLogin = whetherLogin;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getStoreSiteX() {
			return storeSiteX;
		}

		public void setStoreSiteX(String storeSiteX) {
			this.storeSiteX = storeSiteX;
		}

		public String getStoreSiteY() {
			return storeSiteY;
		}

		public void setStoreSiteY(String storeSiteY) {
			this.storeSiteY = storeSiteY;
		}

		public String getCommodityId()
		{
			return commodityId;
		}

		public void setCommodityId(String commodityId)
		{
			this.commodityId = commodityId;
		}
	}
}
