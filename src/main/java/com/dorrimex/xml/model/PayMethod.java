/*
 * Serializable payment option with a name and an alias, read through getPayName and getPayAlias
 * rather than through the field names.
 */
package com.dorrimex.xml.model;

import java.io.Serializable;

/**
 * 用于接收返回的数据的模型类
 * {@code 
 *   <paymethod><name>支付宝</name>
 * 		          <alias>快捷支付</alias>
 * 		   </paymethod>
 * }  
 */
public class PayMethod implements Serializable
{
	private String name;
	private String alias;

	public String getPayAlias()
	{
   	return alias;
	}

	public String getPayName()
	{
   	return name;
	}

	public void setPayAlias(String alias)
	{
   	this.alias = alias;
	}

	public void setPayName(String name)
	{
   	this.name = name;
	}
}
