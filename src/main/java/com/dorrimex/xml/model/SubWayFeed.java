/*
 * Collects SubWay lines in order with no count field; the size comes from the live list that
 * getSubWayList returns.
 */
package com.dorrimex.xml.model;

import java.util.List;
import java.util.Vector;

public class SubWayFeed extends Feed
{
   private List subWayList;
   public SubWayFeed()
   {
      subWayList = new Vector(0);
   }

   public void addItem(SubWay item)
   {
	   subWayList.add(item);
   }
   
   public List getSubWayList()
   {
      return subWayList;
   }

}
