package com.torderel.torderel.auth;

/*
 * @ClassName AuthState
 * @Description 用于磁条卡和芯片卡交易调用APP内容认证
 */
public class AuthState {
	//磁条
	public static final int BOX_NOAUTH = 10;	//没经过APP r1=1认证 
	public static final int BOX_SUCAUTH = 11; //APP r1=1认证成功
	public static final int BOX_FAILAUTH =12;//RNT1=2 或者 RMT1=2超时
	//磁条
	public static int BOX_AUTH_STATE = BOX_NOAUTH; //初始值为BOX_NOAUTH;
	
	//判断设备是否插入 true 为插入  false 为没有插
	public static boolean ISPLUGGED = false;  //初始值为false 
	
	/**
	 * 清空认证状态
	 */
	public static void clearAuthState() {
		// Only the auth state is reset. ISPLUGGED keeps its value, so plug tracking survives this
		// call.
		BOX_AUTH_STATE = BOX_NOAUTH;
	}
}
