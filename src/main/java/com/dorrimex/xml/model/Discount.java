/*
 * Coupon record with private fields behind getters and setters, plus a public usedDiscountId that
 * has no accessor.
 */
package com.dorrimex.xml.model;

/**
 * 返回可使用的优惠券的model
 * <discount>
 * <id>?</id>
 * <title>?</title>
 * <description>?</description>
 * <isenable>?</isenable>
 * </discount>
 *
 */
public class Discount
{
	/**
	 * Kept as the raw text of the isenable tag; nothing here converts it to a boolean.
	 */
	private String isenable;
	//优惠券id
	private String id;
	//优惠券名字
	private String title;
	//优惠券描述
	private String description;
    //使用了优惠券的id
	public String usedDiscountId;
	
	public String getDescription()
	{
   	return description;
	}

	public String getId()
	{
   	return id;
	}

	public String getIsenable()
	{
   	return isenable;
	}

	public String getTitle()
	{
   	return title;
	}

	public void setDescription(String description)
	{
   	this.description = description;
	}

	public void setId(String id)
	{
   	this.id = id;
	}

	public void setIsenable(String isenable)
	{
   	this.isenable = isenable;
	}

	public void setTitle(String title)
	{
   	this.title = title;
	}

}
