package com.dorrimex.xml.model;

/**
 * 用于接收返回的数据的模型类
 * {@code 
 * <feedback><code>1</code><error>null</error>
       <boxpayorder><result>yes</result>
	       <ordserial>2012070603030123</ordserial>
       </boxpayorder>
   </feedback>
 * }  
 */
public class BoxPayOrder
{
	public String result = "";
	/**
	 * Holds the ordserial element; the field name differs from the tag.
	 */
	public String orderSerial = "";
}
