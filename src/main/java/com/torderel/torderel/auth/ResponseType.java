package com.torderel.torderel.auth;

/*
 * @ClassName ResponseType
 * @Description 服务接口返回类型
 */
public class ResponseType {
	/*
	 * 接口返回类型
	 */
	//设备信息
	public static final int DEVICEINFO = 1;
	//接口响应报文
	public static final int DEVICEAUTH = 2;
	//获取随机数
	public static final int GETRANDOM = 3;
}
