/*
 * List of Discount coupons with a parallel count. Unlike most list feeds here, addItem returns
 * nothing, so callers read the count through getDiscountCount.
 */
package com.dorrimex.xml.model;

import java.util.List;
import java.util.Vector;

/**
 * 
 * 返回的优惠券列表
 * <discountlist><discount>?</discount></discountlist>
 */
public class DiscountFeed extends Feed
{
   private List 	discountList;
   private int 	discountCount;

   public DiscountFeed()
   {
      discountCount = 0;
      discountList = new Vector();
   }

   public void addItem(Discount item)
   {
      discountList.add(item);
      discountCount++;
   }

   public int getDiscountCount()
   {
      return discountCount;
   }

   /**
    * Live list; direct additions through it skip discountCount.
    */
   public List getDiscountList()
   {
      return discountList;
   }
}
