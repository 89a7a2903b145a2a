/*
 * Lists PayMethod options with a count, and also carries order-level payment fields as text:
 * status, total, discount, trade number and due amount.
 */
package com.dorrimex.xml.model;

import java.util.List;
import java.util.Vector;

public class PayMethodFeed extends Feed
{
	private int payMethodCount;
	private List payMethodList;
	
	public String status;//gwjq yes
	public String totalAmout;//如果需要支付，此处必须有单号的总金额 使用优惠券和优惠后的金额
	public String discountAmount;//优惠的金额
	public String tradeNo;//如果需要支付，此处必须有单号
	public String due;//如果需要支付，此处必须有单号需要支付的金额

	public PayMethodFeed()
	{
		payMethodCount = 0;
		payMethodList = new Vector(0);
	}

	public int addItem(PayMethod item)
	{

		payMethodList.add(item);
		payMethodCount ++;

		return payMethodCount;
	}

	public int getPayMethodCount()
	{
		return payMethodCount;
	}

	/**
	 * Live list; additions made through it bypass payMethodCount.
	 */
	public List getPayMethodList()
	{
		return payMethodList;
	}
}
