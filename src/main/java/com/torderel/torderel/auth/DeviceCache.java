/*
 * Holds the data of the transaction in progress in static fields shared by the whole process.
 * clearCache resets all four fields to null, so any reader must null-check a field after a clear
 * or before it is first set.
 */
package com.torderel.torderel.auth;

import com.torderel.torderel.bean.CardData;
import com.torderel.torderel.bean.DeviceAuth;
import com.torderel.torderel.bean.DeviceInfo;
import com.torderel.torderel.bean.RandNo;

/*
 * @ClassName DeviceCache
 * @Description 当前公示交易中用到的数据的缓存
 */
public class DeviceCache {
	public static RandNo randNo;
	public static DeviceInfo deviceInfo;
	public static CardData cardNo;
	public static DeviceAuth deviceAuth;
	
	/**
	 * 清空缓存
	 */
	public static void clearCache() {
		randNo = null;
		deviceInfo = null;
		cardNo = null;
		deviceAuth = null;
	}
}
