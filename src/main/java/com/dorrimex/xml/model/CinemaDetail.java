/*
 * Full cinema record from a detail response, adding collection status and facility text to the
 * list fields. copyToCinema projects the eleven fields shared with Cinema onto a Cinema object.
 */
package com.dorrimex.xml.model;

/**
 * 用于接收返回的数据的模型类
 * {@code 
 *  <cinema>
 *      <cinemaid>?</cinemaid>
 *      <cinemaname>?</cinemaname>
 *      <score>?</score>
 *      <transport>?</transport>
 *      <address>?</address>
 *      <pointx>?</pointx>
 *      <pointy>?</pointy>
 *      <booking>?</booking>
 *      <logo>?</logo>
 *      <contactphone>?</contactphone>
 *      <feature>?</feature>
 *      <addparam>?</addparam>
 *      <diaryid>?</diaryid>
 *      <iscollect>?</iscollect> //yes, no
 *   </cinema>
 * }  
 */
public class CinemaDetail
{
   public String cinemaId = "";
   public String cinemaName = "";
   public String score = "";
   public String transport = "";
   public String address = "";
   public Double pointX = 0.0d;
   public Double pointY = 0.0d;
   public String booking = "";
   public String logo = "";
   public String contactphone = "";
   public String feature = "";
   /**
    * diaryid, like the facility fields below, has no default and is null until assigned, while
    * iscollect starts empty.
    */
   public String diaryid;
   /**
    * The sample gives yes or no here.
    */
   public String iscollect = "";
   
   public String cinema_img;
   public String imax;
   public String child;
   public String glasses_3d_money;
   public String pairseat;
   public String unionpay_detail;
   public String food;
   public String stop_car_detail;
   public String sale;
   public String restregion;
   
   /**
    * Ignores this instance and copies from detail into dest, then returns dest itself. dest's
    * clickedtimes and distance keep their old values. A null detail or dest throws
    * NullPointerException. Strings and the Double coordinates are shared by reference, not cloned.
    */
   public Cinema copyToCinema(CinemaDetail detail, Cinema dest)
   {
      dest.cinemaId = detail.cinemaId;
      dest.cinemaName = detail.cinemaName;
      dest.score = detail.score;
      dest.transport = detail.transport;
      dest.address = detail.address;
      dest.pointX = detail.pointX;
      dest.pointY = detail.pointY;
      dest.booking = detail.booking;
      dest.logo = detail.logo;
      dest.contactphone = detail.contactphone;
      dest.feature = detail.feature;
      return dest;
   }
}
