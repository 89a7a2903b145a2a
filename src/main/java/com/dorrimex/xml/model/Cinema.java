/*
 * Cinema record matching the cinema element above, with one public field per tag. It is
 * Serializable, which CinemaFeed.deepCopy needs in order to copy lists of these objects.
 */
package com.dorrimex.xml.model;

import java.io.Serializable;

/**
 * 用于接收返回的数据的模型类
 * {@code 
 *  <cinema><cinemaid>1</cinemaid>
 *      <cinemaname>梅地亚</cinemaname>
 *      <score>2.0</score>
 *      <transport>地铁10号线 农展馆站A口出来</transport>
 *      <address>北京朝阳区农展路进入华贸商圈</address>
 *      <pointx>116.467378</pointx>
 *      <pointy>39.945379</pointy>
 *      <booking>open</booking>
 *      <logo>url</logo>
 *      <contactphone>112233</contactphone>
 *      <feature>imax,3d</feature>
 *   </cinema>
 * }  
 */
public class Cinema implements Serializable
{
   public String cinemaId = "";
   public String cinemaName = "";
   public String score = "";
   public String transport = "";
   public String address = "";
   /**
    * These are boxed with 0.0 defaults, so an unset coordinate reads as zero rather than null.
    */
   public Double pointX = 0.0d;
   public Double pointY = 0.0d;
   /**
    * CinemaFeed.addItem compares this case-sensitively with "open" and drops the cinema for any
    * other value.
    */
   public String booking = "";
   public String logo = "";
   public String contactphone = "";
   public String feature = "";
   public String clickedtimes = "";
   public float distance = 0f;
}
