/*
 * Holds a map point's title, message and detail; nslt and type are dropped.
 */
package com.dorrimex.view;

public class MapItemStub
{
	String title;
	
	String message;
	
	String detail;
	
	public MapItemStub(String nslt, String title, String message, String detail, int type){
		this.title = title;
		this.message = message;
		this.detail = detail;
	}
}
