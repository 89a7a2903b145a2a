package com.dorrimex.xml.model;

/**
 * 用于接收返回的数据的模型类
 * {@code 
 *   <statistic>
 *     <result>yes</result>  
 *   </statistic>
 * }  
 */
public class Statistic
{
   /**
    * Starts empty; holds the result text, e.g. "yes".
    */
   public String result = "";
}
