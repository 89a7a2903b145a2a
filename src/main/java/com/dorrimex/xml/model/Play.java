/*
 * One showtime record; every field starts empty and holds the tag text as is, including prices
 * such as 30 and 10 in the sample.
 */
package com.dorrimex.xml.model;

/**
 * 用于接收返回的数据的模型类
 * {@code 
 *	<play><id>39544772</id>
 *      <playtime>6:25</playtime>
 * 	    <language>普通话</language>
 * 	    <edittion>2D</edittion>	
 * 	    <playroom>10厅</playroom>
 * 	    <price>30</price>
 * 	    <gewaprice>10</gewaprice>
 * 	    <remark>备注信息</remark>
 * 	    <seatstatus>yes/no</seatstatus>
 * 	    <openday>2011-11-11</openday>
 *     </play>
 * }  
 *
 */
public class Play
{
	public String id = "";
	public String playtime = "";
	public String language = "";
	public String edittion = "";
	public String playroom = "";
	public String price = "";
	public String gewaprice = "";
	public String remark = "";
	/**
	 * The sample shows seatstatus as yes or no.
	 */
	public String seatStatus = "";
	/**
	 * The sample tag is named openday, not opendate.
	 */
	public String opendate = "";

}
