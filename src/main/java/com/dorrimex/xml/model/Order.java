/*
 * Serializable order record whose static map names, for each lowercase order tag, the field of
 * this class that corresponds to it.
 */
package com.dorrimex.xml.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 用于接收返回的数据的模型类
 * {@code 
 *  <order><orderid>1</orderid>
 *      <tradeno>abcabc</tradeno>
 *      <addtime>1</addtime>
 *      <mobile>1</mobile>
 *      <cinemaname>1</cinemaname>
 *      <moviename>1</moviename>
 *      <opentime>1</opentime>
 *      <seat>1</seat>
 *      <amount>1</amount>
 *      <status>yes, no</status>
 *      <payurl>支付地址</payurl>
 *      <password>?</password>
 *   </order>
 * }  
 */
public class Order implements Serializable
{
   /**
    * All fields have no default and read null until assigned.
    */
   public String orderId;
   public String tradeNo;
   public String addTime;
   public String mobile;
   public String cinemaName;
   public String movieName;
   public String openTime;
   public String seat;
   public String amount;
   public String status;
   public String payUrl;
   public String checkPass;

   /**
    * Static and separate from Feed's map. Keys are lowercase tag names and values are the field
    * names above, such as payurl to payUrl. getParserPropertyMap hands out the live map.
    */
   private static HashMap parserPropertyMap;
   static
   {
      parserPropertyMap = new HashMap();
      // Each of the twelve fields has exactly one entry here, and password is the one tag whose
      // field name differs by more than letter case.
      parserPropertyMap.put("orderid", "orderId");
      parserPropertyMap.put("tradeno", "tradeNo");
      parserPropertyMap.put("addtime", "addTime");
      parserPropertyMap.put("mobile", "mobile");
      parserPropertyMap.put("cinemaname", "cinemaName");
      parserPropertyMap.put("moviename", "movieName");
      parserPropertyMap.put("opentime", "openTime");
      parserPropertyMap.put("seat", "seat");
      parserPropertyMap.put("amount", "amount");
      parserPropertyMap.put("status", "status");
      parserPropertyMap.put("payurl", "payUrl");
      parserPropertyMap.put("password", "checkPass");
   }

   public static HashMap getParserPropertyMap()
   {
      return parserPropertyMap;
   }
}
