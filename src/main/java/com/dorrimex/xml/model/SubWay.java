package com.dorrimex.xml.model;

/**
 * 用于接收返回的数据的模型类
 * {@code 
 * <subwayline>
 *	    <linename>八通线</linename> //八通线 机器人线
 *	    <sortletter>b</sortletter>  //头字母排序
 *	 </subwayline>
 * }  
 *
 */
public class SubWay
{
	/**
	 * Both fields start null, unlike most models here.
	 */
	public String subWayId;
	public String subWayName;
}
