package com.dorrimex.xml.model;

/**
 * 用于接收返回的数据的模型类
 * {@code 
 *   <feedback>
 *   	<code>1</code>
 *   	<error>null</error>
 *   	<imgsrc>图片地址</imgsrc>
 *   </feedback>
 * }  
 */
public class ADImage
{

	/**
	 * Starts as an empty string, not null, until a value is assigned.
	 */
	public String imgsrc = "";

}
