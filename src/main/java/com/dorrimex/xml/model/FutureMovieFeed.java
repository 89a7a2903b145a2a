/*
 * Appends FutureMovie entries in arrival order, with a count that addItem returns after each add;
 * the list getter exposes the live Vector.
 */
package com.dorrimex.xml.model;

import java.util.List;
import java.util.Vector;

public class FutureMovieFeed extends Feed
{
   private int futureMovieCount;
   private List futureMovieList;

   public FutureMovieFeed()
   {
      futureMovieCount = 0;
      futureMovieList = new Vector(0);
   }

   public int addItem(FutureMovie item)
   {
      futureMovieList.add(item);
      futureMovieCount++;
      return futureMovieCount;
   }

   
   /**
    * Throws ArrayIndexOutOfBoundsException for an index outside the list.
    */
   public FutureMovie getFutureMovie(int index)
   {
      return (FutureMovie) futureMovieList.get(index);
   }

   public int getFutureMovieCount()
   {
      return futureMovieCount;
   }

   public List getFutureMovieList()
   {
      return futureMovieList;
   }
}
