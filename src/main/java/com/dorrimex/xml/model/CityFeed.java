/*
 * Ordered list of City entries with a running count; addItem appends without any filter or
 * duplicate check and returns the new count.
 */
package com.dorrimex.xml.model;

import java.util.List;
import java.util.Vector;

public class CityFeed extends Feed
{
   private int cityCount;
   private List cityList;

   public CityFeed()
   {
      cityCount = 0;
      cityList = new Vector(0);
   }

   public int addItem(City item)
   {

      cityList.add(item);
      cityCount++;

      return cityCount;
   }

   public City getCity(int index)
   {
      return (City) cityList.get(index);
      
   }

   public int getCityCount()
   {
      return cityCount;
   }

   /**
    * Live list; adding to it directly leaves cityCount behind.
    */
   public List getCityList()
   {
      return cityList;
   }
}
