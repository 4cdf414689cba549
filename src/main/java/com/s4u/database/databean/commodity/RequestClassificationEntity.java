/*
 * Request body carrying a default traCode and a DataEntity holding only a userId; callers set
 * userId, attach it with setData and serialize.
 */
package com.s4u.database.databean.commodity;

import com.s4u.database.databean.RequestBaseBean;

import java.io.Serializable;

/**
 * 根据userId获取频道分类
 */
public class RequestClassificationEntity extends RequestBaseBean implements Serializable
{
	/**
	 * Unannotated, so serialized as "traCode" under default naming.
	 */
	private String	    traCode	= "04020036";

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

	public static class DataEntity
	{
		private String userId;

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
