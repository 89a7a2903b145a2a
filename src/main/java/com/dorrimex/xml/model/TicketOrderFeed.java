/*
 * Flat ticket-order result: text fields for the order, numeric mpid, quantity, amount, discount
 * and unit price, and goods fields stored as text.
 */
package com.dorrimex.xml.model;

public class TicketOrderFeed extends Feed
{
	public String moviename = "";
	public String mobile = "";
	public String validtime = "";
	public String cinemaname = "";
	public String playtime = "";
	public String seat = "";
	public String payurl = "";
	/**
	 * tradeno has no default, so it is null until set, unlike the empty strings around it.
	 */
	public String tradeno;

	public long mpid;
	public int quantity;
	public int amount;
	public int discount;
	public int unitprice;
	
	public String shortname = "";
	public String goodsname = "";
	public String description = "";
	public String goodsunitprice = "";
	public String rateinfo = "";
	public String itemfee = "";
}
