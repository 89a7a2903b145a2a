/*
 * Serializable hot-movie record; movieId starts null while the other fields start empty, and logo
 * and highlight have no tag in the sample.
 */
package com.dorrimex.xml.model;

import java.io.Serializable;

/**
 * 用于接收返回的数据的模型类
 * {@code
 *  <movie><movieId>mid</movieId>
 *  	   <movieName>大片</movieName>
 * 		   <generalmark>6.5</generalmark>
 * 		   <boughtcount>100</boughtcount>
 *         </movie>
 * }  
 */
public class HotMovie implements Serializable
{
   public String movieId;
   public String movieName = "";
   public String generalMark = "";
   public String logo = "";
   public String boughtcount = "";
   public String highlight = "";
}
