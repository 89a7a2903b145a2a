/*
 * Base of the feed models, holding the status code and error text; because it is Serializable,
 * every subclass is as well.
 */
package com.dorrimex.xml.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 用于接收返回的数据的模型父类 {@code 
 * <code>
 *      交易层返回的状态码
 *      1成功， 其他失败
 * </code>
 * <error>
 *      失败时的错误原因描述
 *      成功为null
 * </error>
 * }  
 */
public class Feed implements Serializable
{
   public String code;
   public String error;

   /**
    * Static and shared by all feeds, it maps tag names to field names, which are identical here.
    * getParserPropertyMap returns the live map, so any change reaches every caller.
    */
   private static HashMap parserPropertyMap;
   static
   {
      parserPropertyMap = new HashMap();
      parserPropertyMap.put("code", "code");
      parserPropertyMap.put("error", "error");
   }

   public static HashMap getParserPropertyMap()
   {
      return parserPropertyMap;
   }
}
