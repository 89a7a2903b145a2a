/*
 * Pairs Feed's code and error with one Statistic, which starts empty and can be replaced through
 * setStatistic.
 */
package com.dorrimex.xml.model;

public class StatisticFeed extends Feed
{
   private Statistic statistic;

   public StatisticFeed()
   {
	   statistic = new Statistic();
   }

   public Statistic getStatistic()
   {
      return statistic;
   }

   public void setStatistic(Statistic statistic)
   {
      this.statistic = statistic;
   }
}
