/*
 * Gson maps a paged list of commodities into this response type: the top-level "data" object
 * carries paging counters and a "records" array, and each record describes one commodity together
 * with its store, its pictures and its categories. Gson fills the fields directly by reflection,
 * matching JSON keys through @SerializedName, so the getters and setters serve only application
 * code. getRecords and addlist create empty lists on demand, so callers reading or appending
 * through them get a list even when the payload lacked one. Every nested type implements
 * Serializable, so the objects under data can be serialized along with the outer bean.
 */
package com.s4u.database.databean.commodity;

import com.google.gson.annotations.SerializedName;
import com.s4u.database.databean.ResponseBaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RPChannelCommodityBean extends ResponseBaseBean implements java.io.Serializable
{
	/**
	 * Bound to the JSON key "data"; Gson leaves it null when the key is missing or null, so check
	 * it before reading the page.
	 */
	@SerializedName("data")
	public RPChannelCommodityBean.data data;

	/**
	 * Returns the concrete nested type, so callers reach the paging fields and records without a
	 * cast.
	 */
	@Override
	public RPChannelCommodityBean.data getData()
	{
		return data;
	}

	public void setData(RPChannelCommodityBean.data data)
	{
		this.data = data;
	}

	/**
	 * Page of results; total, size and current are primitives, so a key missing from the JSON
	 * leaves them at 0, which cannot be told apart from a real zero.
	 */
	public static class data implements java.io.Serializable
	{
		@SerializedName("total")
		public int total;// 总数
		@SerializedName("size")
		public int size;
		@SerializedName("current")
		public int current;
		@SerializedName("records")
		public List<records> records;

		public int getTotal()
		{
			return total;
		}

		public void setTotal(int total)
		{
			this.total = total;
		}

		public int getSize()
		{
			return size;
		}

		public void setSize(int size)
		{
			this.size = size;
		}

		public int getCurrent()
		{
			return current;
		}

		public void setCurrent(int current)
		{
			this.current = current;
		}

		/**
		 * Replaces a null list with an empty ArrayList and stores it in the field, so repeated
		 * calls return the same list and elements added to it stay in the bean; a missing or null
		 * "records" therefore reads as an empty page rather than null.
		 */
		public List<records> getRecords()
		{
			if (records == null)
				records = new ArrayList<records>();
			return records;
		}

		/**
		 * Accepts null; the next getRecords call will then put a fresh empty list in its place.
		 */
		public void setRecords(List<records> records)
		{
			this.records = records;
		}

		/**
		 * One commodity as delivered in the response, flattened together with fields of its store
		 * (name, address, hours, coordinates, phone, status, pictures) and the favorite state.
		 */
		public static class records implements Serializable
		{
			/**
			 * Ids and prices are typed Number, so either an integer or a decimal JSON value fits;
			 * callers choose intValue, longValue or doubleValue, and get null when the key was
			 * absent.
			 */
			@SerializedName(value = "commodityId")
			public Number commodityId;

			/**
			 * Reads storeHeadPicBig, which is declared further down the class; a field's position
			 * does not limit which methods can use it.
			 */
			public String getStoreHeadPicBig()
			{
				return storeHeadPicBig;
			}

			public void setStoreHeadPicBig(String storeHeadPicBig)
			{
				this.storeHeadPicBig = storeHeadPicBig;
			}

			/**
			 * Primitive boolean, so a missing or null key leaves it false rather than unknown.
			 */
			@SerializedName("isfavorited")
			public boolean isfavorited;

			public boolean isIsfavorited()
			{
				return isfavorited;
			}

			public void setIsfavorited(boolean isfavorited)
			{
				this.isfavorited = isfavorited;
			}

			public Number getCommodityId()
			{
				return commodityId;
			}

			public void setCommodityId(Number commodityId)
			{
				this.commodityId = commodityId;
			}

			public String getCommodityCreateDatetime()
			{
				return commodityCreateDatetime;
			}

			public void setCommodityCreateDatetime(String commodityCreateDatetime)
			{
				this.commodityCreateDatetime = commodityCreateDatetime;
			}

			@SerializedName(value = "commodityName")
			public String commodityName;

			public String getCommodityName()
			{
				return commodityName;
			}

			public void setCommodityName(String commodityName)
			{
				this.commodityName = commodityName;
			}

			@SerializedName(value = "commodityCreateDatetime")
			public String commodityCreateDatetime;
			@SerializedName(value = "storeId")
			public Number storeId;
			@SerializedName(value = "productId")
			public String productId;
			@SerializedName(value = "commodityDesc")
			public String commodityDesc;

			public Number getStoreId()
			{
				return storeId;
			}

			public void setStoreId(Number storeId)
			{
				this.storeId = storeId;
			}

			public String getProductId()
			{
				return productId;
			}

			public void setProductId(String productId)
			{
				this.productId = productId;
			}

			public String getCommodityDesc()
			{
				return commodityDesc;
			}

			public void setCommodityDesc(String commodityDesc)
			{
				this.commodityDesc = commodityDesc;
			}

			/**
			 * All three price values come from the response as sent; nothing here computes
			 * discountPrice or discountPercentage from originalPrice, and each may be null.
			 */
			@SerializedName(value = "originalPrice")
			public Number originalPrice;

			public Number getOriginalPrice()
			{
				return originalPrice;
			}

			public void setOriginalPrice(Number originalPrice)
			{
				this.originalPrice = originalPrice;
			}

			@SerializedName(value = "discountPrice")
			public Number discountPrice;

			public Number getDiscountPrice()
			{
				return discountPrice;
			}

			public void setDiscountPrice(Number discountPrice)
			{
				this.discountPrice = discountPrice;
			}

			@SerializedName(value = "discountPercentage")
			public Number discountPercentage;

			public Number getDiscountPercentage()
			{
				return discountPercentage;
			}

			public void setDiscountPercentage(Number discountPercentage)
			{
				this.discountPercentage = discountPercentage;
			}

			/**
			 * Status strings are passed through as received; no set of allowed values is enforced
			 * here.
			 */
			@SerializedName(value = "commodityStatus")
			public String commodityStatus;

			public String getCommodityStatus()
			{
				return commodityStatus;
			}

			public void setCommodityStatus(String commodityStatus)
			{
				this.commodityStatus = commodityStatus;
			}

			@SerializedName(value = "commodityPriceUnit")
			public String commodityPriceUnit;

			public String getCommodityPriceUnit()
			{
				return commodityPriceUnit;
			}

			public void setCommodityPriceUnit(String commodityPriceUnit)
			{
				this.commodityPriceUnit = commodityPriceUnit;
			}

			@SerializedName(value = "commodityAesStoreType")
			public String commodityAesStoreType;

			public String getCommodityAesStoreType()
			{
				return commodityAesStoreType;
			}

			public void setCommodityAesStoreType(String commodityAesStoreType)
			{
				this.commodityAesStoreType = commodityAesStoreType;
			}

			@SerializedName(value = "storeBrandId")
			public Number storeBrandId;

			public Number getStoreBrandId()
			{
				return storeBrandId;
			}

			public void setStoreBrandId(Number storeBrandId)
			{
				this.storeBrandId = storeBrandId;
			}

			/**
			 * Commodity-level update times are strings, while the picture entries in listData
			 * carry the same keys as Number, so the two need separate handling.
			 */
			@SerializedName(value = "firstUpdatetime")
			public String firstUpdatetime;

			public String getFirstUpdatetime()
			{
				return firstUpdatetime;
			}

			public void setFirstUpdatetime(String firstUpdatetime)
			{
				this.firstUpdatetime = firstUpdatetime;
			}

			@SerializedName(value = "lastUpdatetime")
			public String lastUpdatetime;

			public String getLastUpdatetime()
			{
				return lastUpdatetime;
			}

			public void setLastUpdatetime(String lastUpdatetime)
			{
				this.lastUpdatetime = lastUpdatetime;
			}

			@SerializedName(value = "productCategoryName")
			public String productCategoryName;

			public String getProductCategoryName()
			{
				return productCategoryName;
			}

			public void setProductCategoryName(String productCategoryName)
			{
				this.productCategoryName = productCategoryName;
			}

			/**
			 * Picture list bound to "tbCommodityPicList". The initializer gives an empty list when
			 * Gson builds the record through its no-argument constructor and the key is absent,
			 * but an explicit JSON null or setList(null) still leaves the field null.
			 */
			@SerializedName(value = "tbCommodityPicList")
			public List<listData> list = new ArrayList<>();

			/**
			 * Unlike getRecords, no null guard here, so this can return null after a JSON null or
			 * setList(null).
			 */
			public List<listData> getList()
			{
				return list;
			}

			public void setList(List<listData> list)
			{
				this.list = list;
			}

			@SerializedName(value = "storeName")
			public String storeName;

			public String getStoreName()
			{
				return storeName;
			}

			public void setStoreName(String storeName)
			{
				this.storeName = storeName;
			}

			@SerializedName(value = "storeAddress")
			public String storeAddress;

			public String getStoreAddress()
			{
				return storeAddress;
			}

			public void setStoreAddress(String storeAddress)
			{
				this.storeAddress = storeAddress;
			}

			@SerializedName(value = "storeStateName")
			public String storeStateName;

			public String getStoreStateName()
			{
				return storeStateName;
			}

			public void setStoreStateName(String storeStateName)
			{
				this.storeStateName = storeStateName;
			}

			/**
			 * Business hours arrive as two free strings; nothing here parses them or checks that
			 * begin comes before end.
			 */
			@SerializedName(value = "soteBussBeginTime")
			public String soteBussBeginTime;

			public String getSoteBussBeginTime()
			{
				return soteBussBeginTime;
			}

			public void setSoteBussBeginTime(String soteBussBeginTime)
			{
				this.soteBussBeginTime = soteBussBeginTime;
			}

			@SerializedName(value = "soteBussEndTime")
			public String soteBussEndTime;

			public String getSoteBussEndTime()
			{
				return soteBussEndTime;
			}

			public void setSoteBussEndTime(String soteBussEndTime)
			{
				this.soteBussEndTime = soteBussEndTime;
			}

			/**
			 * Coordinates are kept as strings; any numeric use needs parsing by the caller.
			 */
			@SerializedName(value = "storeSiteX")
			public String storeSiteX;

			public String getStoreSiteX()
			{
				return storeSiteX;
			}

			public void setStoreSiteX(String storeSiteX)
			{
				this.storeSiteX = storeSiteX;
			}

			@SerializedName(value = "storeSiteY")
			public String storeSiteY;

			public String getStoreSiteY()
			{
				return storeSiteY;
			}

			public void setStoreSiteY(String storeSiteY)
			{
				this.storeSiteY = storeSiteY;
			}

			@SerializedName(value = "nationName")
			public String nationName;

			public String getNationName()
			{
				return nationName;
			}

			public void setNationName(String nationName)
			{
				this.nationName = nationName;
			}

			@SerializedName(value = "storeTelephone")
			public String storeTelephone;

			public String getStoreTelephone()
			{
				return storeTelephone;
			}

			public void setStoreTelephone(String storeTelephone)
			{
				this.storeTelephone = storeTelephone;
			}

			@SerializedName(value = "storeStatus")
			public String storeStatus;

			public String getStoreStatus()
			{
				return storeStatus;
			}

			public void setStoreStatus(String storeStatus)
			{
				this.storeStatus = storeStatus;
			}

			@SerializedName(value = "storeHeadPic")
			public String storeHeadPic;

			public String getStoreHeadPic()
			{
				return storeHeadPic;
			}

			public void setStoreHeadPic(String storeHeadPic)
			{
				this.storeHeadPic = storeHeadPic;
			}

			/**
			 * Backs getStoreHeadPicBig and setStoreHeadPicBig near the top of the class.
			 */
			@SerializedName(value = "storeHeadPicBig")
			public String storeHeadPicBig;

			@SerializedName(value = "favorDatetime")
			public String favorDatetime;

			public String getFavorDatetime()
			{
				return favorDatetime;
			}

			public void setFavorDatetime(String favorDatetime)
			{
				this.favorDatetime = favorDatetime;
			}

			/**
			 * Appends one picture, first recreating the list if it was set to null; null arguments
			 * are added as they are, and duplicates are not filtered.
			 */
			public void addlist(listData lists)
			{
				if (list == null)
					list = new ArrayList<>();
				list.add(lists);
			}

			/**
			 * No initializer, so this stays null when the key is absent, and code reads the field
			 * directly since no accessor is defined for it.
			 */
			@SerializedName(value = "tbProdCategoryList")
			public List<ProdCategory>	prodCategoryList;

			/**
			 * Category entry as delivered; every field is a string, ids included, so matching ids
			 * means comparing strings.
			 */
			public static class ProdCategory implements Serializable
			{
				/**
				 * 商品类目编号
				 */
				@SerializedName(value = "productCategoryId")
				public String productCategoryId;

				/**
				 * 父编号
				 */
				@SerializedName(value = "productCatgoryParentId")
				public String productCatgoryParentId;

				/**
				 * 商品类型描述
				 */
				@SerializedName(value = "productCategoryDesc")
				public String productCategoryDesc;

				/**
				 * 商品类型名称
				 */
				@SerializedName(value = "productCategoryName")
				public String productCategoryName;

				/**
				 * 商品圖標
				 */
				@SerializedName(value = "productCategoryPic")
				public String productCategoryPic;

				public String getProductCatgoryParentId()
				{
					return productCatgoryParentId;
				}

				public void setProductCatgoryParentId(String productCatgoryParentId)
				{
					this.productCatgoryParentId = productCatgoryParentId;
				}

				public String getProductCategoryId()
				{
					return productCategoryId;
				}

				public void setProductCategoryId(String productCategoryId)
				{
					this.productCategoryId = productCategoryId;
				}

				public String getProductCategoryDesc()
				{
					return productCategoryDesc;
				}

				public void setProductCategoryDesc(String productCategoryDesc)
				{
					this.productCategoryDesc = productCategoryDesc;
				}

				public String getProductCategoryName()
				{
					return productCategoryName;
				}

				public void setProductCategoryName(String productCategoryName)
				{
					this.productCategoryName = productCategoryName;
				}

				public String getProductCategoryPic()
				{
					return productCategoryPic;
				}

				public void setProductCategoryPic(String productCategoryPic)
				{
					this.productCategoryPic = productCategoryPic;
				}
			}

			/**
			 * 商品图片
			 */
			public static class listData implements Serializable
			{
				@SerializedName("picId")
				public Number picId;

				@SerializedName("commodityId")
				public Number commodityId;

				@SerializedName("picAddress")
				public String picAddress;

				@SerializedName("userId")
				public Number userId;

				@SerializedName("userType")
				public Number userType;

				/**
				 * Upload time stays a raw Number with no conversion to a date.
				 */
				@SerializedName("uploadDatetime")
				public Number uploadDatetime;

				/**
				 * mainFlag is a String here, while the picture bean in RecommendCommodityEntity
				 * holds it as an int, so the same flag must be read differently in the two places.
				 */
				@SerializedName("mainFlag")
				public String mainFlag;

				@SerializedName("picScore")
				public String picScore;

				@SerializedName("firstUpdatetime")
				public Number firstUpdatetime;

				@SerializedName("lastUpdatetime")
				public Number lastUpdatetime;

				public Number getPicId()
				{
					return picId;
				}

				public void setPicId(Number picId)
				{
					this.picId = picId;
				}

				public Number getCommodityId()
				{
					return commodityId;
				}

				public void setCommodityId(Number commodityId)
				{
					this.commodityId = commodityId;
				}

				public String getPicAddress()
				{
					return picAddress;
				}

				public void setPicAddress(String picAddress)
				{
					this.picAddress = picAddress;
				}

				public Number getUserId()
				{
					return userId;
				}

				public void setUserId(Number userId)
				{
					this.userId = userId;
				}

				public Number getUserType()
				{
					return userType;
				}

				public void setUserType(Number userType)
				{
					this.userType = userType;
				}

				public Number getUploadDatetime()
				{
					return uploadDatetime;
				}

				public void setUploadDatetime(Number uploadDatetime)
				{
					this.uploadDatetime = uploadDatetime;
				}

				public String getMainFlag()
				{
					return mainFlag;
				}

				public void setMainFlag(String mainFlag)
				{
					this.mainFlag = mainFlag;
				}

				public String getPicScore()
				{
					return picScore;
				}

				public void setPicScore(String picScore)
				{
					this.picScore = picScore;
				}

				public Number getFirstUpdatetime()
				{
					return firstUpdatetime;
				}

				public void setFirstUpdatetime(Number firstUpdatetime)
				{
					this.firstUpdatetime = firstUpdatetime;
				}

				public Number getLastUpdatetime()
				{
					return lastUpdatetime;
				}

				public void setLastUpdatetime(Number lastUpdatetime)
				{
					this.lastUpdatetime = lastUpdatetime;
				}
			}
		}
	}
}
