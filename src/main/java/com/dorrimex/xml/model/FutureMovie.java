/*
 * Serializable record for an upcoming movie; id has no default and stays null, while the other
 * fields start empty.
 */
package com.dorrimex.xml.model;

import java.io.Serializable;

/**
 * 用于接收返回的数据的模型类
 * {@code
 *  <futuremovie><id>30558</id>
 * 			    <futuremoviename>亡命驾驶之惊尸速递</futuremoviename>
 * 				<generalmark>6.0</generalmark>
 * 				<logo>url</logo>
 * 		        <director>凯文法洛</director>
 * 		        <actors>加瓦拉尔莫伍高</actors>
 * 				<length>81</length>
 * 		        <releasedate>20120129</releasedate>
 * 		  </futuremovie>
 * }  
 *
 */
public class FutureMovie implements Serializable
{
   public String id;
   /**
    * The sample element names this tag futuremoviename.
    */
   public String movieName = "";
   public String generalMark = "";
   public String logo = "";
   public String director = "";
   public String actors = "";
   /**
    * length and releasedate stay as text, such as 81 and 20120129 in the sample, with no parsing.
    */
   public String length = "";
   public String releasedate = "";
}
