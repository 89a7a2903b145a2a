/*
 * Holds the coupon-release result; its code and error fields hide the inherited Feed fields of the
 * same names.
 */
package com.dorrimex.xml.model;

/**
 * 优惠券解锁
 * {@code 
 *  <feedback><code>1</code><result>yes/error描述</result><error>null</error></feedback>
 * }  
 */
public class CancelDiscountFeed extends Feed 
{
	public String result;
	public String code;
	public String error;
}
