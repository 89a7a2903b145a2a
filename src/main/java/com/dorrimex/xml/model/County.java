/*
 * County record holding a code and a short name taken from a county element.
 */
package com.dorrimex.xml.model;

/**
 * 用于接收返回的数据的模型类
 * {@code
 * <county><countycode>1</countycode><briefname>西城</briefname></county>
 * }
 */
public class County
{

	public String countyCode = "";
	public String briefName = "";

}
