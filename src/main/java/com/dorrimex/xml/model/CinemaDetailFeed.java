/*
 * Pairs Feed's code and error with one CinemaDetail and creates no default, so getCinemaDetail
 * returns null until setCinemaDetail is called.
 */
package com.dorrimex.xml.model;

/**
 * 用于接收返回的数据的模型类
 * {@code 
 *  <feedback><cinema>?</cinema>
 *  </cinema></feedback>
 * }  
 */
public class CinemaDetailFeed extends Feed
{
   private CinemaDetail cinemaDetail;

   public CinemaDetail getCinemaDetail()
   {
      return cinemaDetail;
   }

   public void setCinemaDetail(CinemaDetail detail)
   {
      this.cinemaDetail = detail;
   }
}
