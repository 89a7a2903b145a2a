/*
 * Ordered HotMovie list with its own counter; each addItem appends and returns the count, so three
 * adds return 1, 2 and 3.
 */
package com.dorrimex.xml.model;

import java.util.List;
import java.util.Vector;

public class HotMovieFeed extends Feed
{
   private int hotMovieCount;
   private List hotMovieList;

   public HotMovieFeed()
   {
      hotMovieCount = 0;
      hotMovieList = new Vector(0);
   }

   public int addItem(HotMovie item)
   {
      hotMovieList.add(item);
      hotMovieCount++;

      return hotMovieCount;
   }

   
   public HotMovie getHotMovie(int index)
   {
      return (HotMovie) hotMovieList.get(index);
   }

   public int getHotMovieCount()
   {
      return hotMovieCount;
   }

   /**
    * Live list; edits made through it do not update hotMovieCount.
    */
   public List getHotMovieList()
   {
      return hotMovieList;
   }
}
