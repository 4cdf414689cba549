/*
 * Request body pairing a default traCode with a DataEntity of userId and channelSort; both strings
 * are sent as given, with no check on the sort value's format.
 */
package com.s4u.database.databean.commodity;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 频道商品排序
 *
 */
public class RequestSortChannelEntity extends RequestBaseBean implements Serializable
{
	private String	    traCode	 = "040202101";

	public String getTraCode()
	{
		return traCode;
	}

	private DataEntity	data;

	public DataEntity getData()
	{
		return data;
	}

	public void setData(DataEntity data)
	{
		this.data = data;
	}

	public void setTraCode(String traCode)
	{
		this.traCode = traCode;
	}

	/**
	 * Null fields here are left out of the JSON unless the serializer is set to write nulls.
	 */
	public static class DataEntity
	{
		private String	userId;
		private String	channelSort;

		public String getChannelSort()
		{
			return channelSort;
		}

		public void setChannelSort(String channelSort)
		{
			this.channelSort = channelSort;
		}

		public String getUserId()
		{
			return userId;
		}

		public void setUserId(String userId)
		{
			this.userId = userId;
		}
	}
}
