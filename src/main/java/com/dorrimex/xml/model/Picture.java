/*
 * Pairs a full-size picture path with its thumbnail path; both start null.
 */
package com.dorrimex.xml.model;

/**
 * 用于接收返回的数据的模型类，电影图片项
 * 
 * <picture><picpath>电影的当个图片地址路径（大图）</picpath><smallpic>电影的当个图片缩略图</smallpic></picture>
 */
public class Picture
{
	public String picpath;
	public String smallpic;

}
