/*
 * Pairs Feed's code and error with one MovieDetail, which is null until setMovieDetail is called.
 */
package com.dorrimex.xml.model;

/**
 * 用于接收返回的数据的模型类
 * {@code 
 *  <feedback><movie>?</movie>
 *  </movie></feedback>
 * }  
 */
public class MovieDetailFeed extends Feed
{
   private MovieDetail movieDetail;

   public MovieDetail getMovieDetail()
   {
      return movieDetail;
   }

   public void setMovieDetail(MovieDetail detail)
   {
      this.movieDetail = detail;
   }
}
