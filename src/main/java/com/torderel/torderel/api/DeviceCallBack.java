/*
 * Receives the parsed replies, timeouts, numbered errors and open notice that AndroidDevice
 * reports.
 */
package com.torderel.torderel.api;

import com.torderel.torderel.bean.BaseResponse;

public interface DeviceCallBack {
	void onReceive(BaseResponse resp);
	void onTimeout();
	void onError(int i, String msg);
	void onDeviceOpen();

}
