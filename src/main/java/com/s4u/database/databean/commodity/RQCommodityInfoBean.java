/*
 * Gson request body asking for one commodity: traCode carries a fixed default code and data
 * carries the commodity, store, login flag, user and site coordinates. Callers build a DataBean,
 * pass it to setData and serialize the whole object.
 */
package com.s4u.database.databean.commodity;

import com.google.gson.annotations.SerializedName;
import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

public class RQCommodityInfoBean extends RequestBaseBean implements Serializable
{

	/**
	 * Default code sent unless setTraCode replaces it; Gson reads private fields through
	 * reflection too.
	 */
	@SerializedName(value = "traCode")
	private String traCode = "04030026";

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
	 * Only commodityId is annotated; under Gson's default naming the other keys equal the field
	 * names. storeSiteX and storeSiteY start empty, so they are sent even when unset, while null
	 * fields are dropped unless nulls are serialized.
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
