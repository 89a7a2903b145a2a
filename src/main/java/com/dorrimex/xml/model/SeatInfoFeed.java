/*
 * Holds the seat rows for one showing, plus showing-level data: line and rank numbers, prices,
 * room, time and goods details. Rows are added through addItem, which appends and returns the new
 * count, and getAllOpiSeatInfo returns the live list.
 */
package com.dorrimex.xml.model;

import java.util.List;
import java.util.Vector;

public class SeatInfoFeed extends Feed
{
   private int opiSeatInfoCount;
   private List opiSeatInfoList;
   
   /**
    * mpId is a boxed Long with no default, so it is null until assigned.
    */
   public Long mpId;
   public Integer lineNum=0;
   public Integer rankNum=0;
   public String cardType = "";
   /**
    * costPrice and gewaPrice are boxed Integers without defaults, unlike lineNum and rankNum,
    * which start at 0. Unboxing either one before it is set throws NullPointerException.
    */
   public Integer costPrice;//成本价
   public Integer gewaPrice;//平台价格
   public String remark = "";
   public String language = "";
   public String edition = "";
   public String roomname = "";
   public String playtime = "";
   
   /**
    * The goods fields, including unitprice, are text with empty defaults.
    */
   public String goodsname = "";
   public String shortname = "";
   public String description = "";
   public String unitprice = "";
   public String rateinfo = "";

   public SeatInfoFeed()
   {
      opiSeatInfoCount = 0;
      opiSeatInfoList = new Vector(0);
   }

   public int addItem(SeatInfo item)
   {
      opiSeatInfoList.add(item);
      opiSeatInfoCount++;
      return opiSeatInfoCount;
   }

   public List getAllOpiSeatInfo()
   {
      return opiSeatInfoList;
   }

   public SeatInfo getOpiSeatInfo(int index)
   {
      return (SeatInfo) opiSeatInfoList.get(index);
   }

   public int getOpiSeatInfoCount()
   {
      return opiSeatInfoCount;
   }
}
