/*
 * Accumulates County entries from a countylist response in insertion order, with a count that
 * addItem raises by one on each call. getAllCounty returns the live list, so direct edits through
 * it are not reflected in countyCount.
 */
package com.dorrimex.xml.model;

import java.util.List;
import java.util.Vector;

/**
 * {@code <?xml version="1.0" encoding="UTF-8"?>
<response><code>1</code><error></error><countylist><county><countycode>1</countycode><briefname>西城</briefname></county><county><countycode>2</countycode><briefname>朝阳</briefname></county>
<county><countycode>3</countycode><briefname>丰台</briefname></county>
</countylist></response>}
 *
 */
public class CountyFeed extends Feed
{
   private int countyCount;
   private List countyList;

   public CountyFeed()
   {
      countyCount = 0;
      countyList = new Vector(0);
   }

   /**
    * There is no filtering or duplicate check; with the three counties in the sample, the calls
    * return 1, 2 and 3.
    */
   public int addItem(County item)
   {

      countyList.add(item);

      countyCount++;

      return countyCount;
   }

   public List getAllCounty()
	{
      return countyList;
   }
   
   /**
    * Casts the stored element to County; an index outside the list throws.
    */
   public County getCounty(int index)
   {
      return (County) countyList.get(index);
   }

   public int getCountyCount()
   {
      return countyCount;
   }
}
