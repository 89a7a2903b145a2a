/*
 * Detail record for one movie. Most fields are text copied straight from the movie tags, while
 * movieId is a boxed Long and pictureList is an untyped List.
 */
package com.dorrimex.xml.model;

import java.util.List;

/**
 * 用于接收返回的数据的模型类
 * {@code 
 *  <movie>
 *     <movieid>mid</movieid>
 *     <moviename>大片</moviename>
 *     <englishname>dapian</englishname>
 *     <language>国语</language>   
 *     <generalmark>6.5</generalmark>
 *     <type>爱情|喜剧</type>
 *     <state>yes,no</state>   // 当前上映中
 *     <director>导演</director>
 *     <actors>主演啊</actors>
 *     <length>100分钟</length>
 *     <content>大片？？</content>
 *     <logo>http://</logo>
 *     <smalllogo>http://</smalllogo>
 *     <isbook>yes,no</isbook>     
 *   </movie>
 * }  
 */
public class MovieDetail
{
	/**
	 * Because it is a boxed Long, it is null until set rather than zero.
	 */
	public Long movieId;
	public String movieName = "";
	public String englishName = "";
	public String language = "";
	public String generalMark = "";
	public String type = "";
	/**
	 * The sample marks state and isbook as yes or no text, not booleans.
	 */
	public String state = "";
	public String director = "";
	public String actors = "";
	public String length = "";
	public String content = "";
	public String logo = "";
	public String smalllogo = "";
	public String isbook = "";
	/**
	 * Raw List with no default; it stays null unless assigned, so check it before iterating.
	 */
	public List pictureList;
	public String diaryContent = "";
	public String releasedate = "";
	public String iscollect = "";
	public String videoid = "";
}
