/*
 * City record holding code, name, short name and province. It is filled either through its public
 * fields after the no-arg constructor, or all at once through the four-argument constructor.
 */
package com.dorrimex.xml.model;

/**
 * 用于接收返回的数据的模型类
 * {@code 
 *  <city><citycode>bj</citycode>
 *        <cityname>北京</cityname>
 *    	  <shortname>界</shortname>
 *        <provincename>北京</provincename>
 *   </city>
 * }  
 */
public class City
{
   public String citycode = "";
   public String cityname = "";
   public String shortname = "";
   public String provincename = "";

   public City()
   {
   }

   /**
    * The parameter order differs from the field order: the province comes third and the short name
    * last.
    */
   public City(String vCode, String vName, String vProvicname, String vShortname)
   {
      citycode = vCode;
      cityname = vName;
      shortname = vShortname;
      provincename = vProvicname;
   }

	/**
	 * It is final, so subclasses cannot change this format; new City("c1","N","P","S") prints City
	 * [citycode=c1, cityname=N, provincename=P, shortname=S].
	 */
	@Override
	public final String toString()
	{
		return "City [citycode=" + citycode + ", cityname=" + cityname + ", provincename="
			+ provincename + ", shortname=" + shortname + "]";
	}
}
