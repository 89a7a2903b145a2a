/*
 * Ordered list of OpenDate entries with a count raised on each addItem. Entries are neither sorted
 * nor deduplicated, so a repeated date is stored twice.
 */
package com.dorrimex.xml.model;

import java.util.List;
import java.util.Vector;

public class OpenDateFeed extends Feed
{
   
   private int openDateCount;
   private List openDateList;

   public OpenDateFeed()
   {
      openDateCount = 0;
      openDateList = new Vector(0);
   }

   public int addItem(OpenDate item)
   {

      openDateList.add(item);
      openDateCount++;

      return openDateCount;
   }

   public OpenDate getOpenDate(int index)
   {
      return (OpenDate) openDateList.get(index);
   }

   public int getOpenDateCount()
   {
      return openDateCount;
   }

   /**
    * Live list; changes made through it skip openDateCount.
    */
   public List getOpenDateList()
   {
      return openDateList;
   }
}
