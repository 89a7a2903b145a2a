/*
 * Pairs Feed's code and error with one BoxPayOrder, which starts empty and can be swapped through
 * setBoxPayOrder.
 */
package com.dorrimex.xml.model;

public class BoxPayOrderFeed extends Feed
{
   private BoxPayOrder boxPayOrder;

   public BoxPayOrderFeed()
   {
	   boxPayOrder = new BoxPayOrder();
   }

   public BoxPayOrder getBoxPayOrder()
   {
      return boxPayOrder;
   }

   public void setBoxPayOrder(BoxPayOrder order)
   {
      boxPayOrder = order;
   }
}
