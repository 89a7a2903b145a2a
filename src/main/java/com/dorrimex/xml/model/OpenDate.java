/*
 * Wraps one date string; toString returns only that text, such as 2012-08-02.
 */
package com.dorrimex.xml.model;

/**
 * 用于接收返回的数据的模型类
 * {@code 
 *  <opendate><opendate>2012-08-02</opendate>
 *      </opendate>
 * }  
 */
public class OpenDate
{
   public String opendate = "";

	@Override
	public final String toString()
	{
		return opendate;
	}
}
