/*
 * Sends the fixed command built once by DeviceInfoCommand, passing 3000 to sendCmd, and casts the
 * parsed reply to DeviceInfo, so a reply of any other type throws ClassCastException.
 */
package com.torderel.torderel.api;

import com.torderel.torderel.codec.HexCodec;
import com.torderel.torderel.bean.DeviceInfo;
import com.torderel.torderel.protocol.DeviceInfoCommand;

public class DeviceInfoRequest extends RequestBase {

	private byte[] payload;

	public DeviceInfoRequest() {

		DeviceInfoCommand com = new DeviceInfoCommand();
		payload = com.build();

	}

	@Override
	public void excute(AndroidDevice mAndroidDevice) {
		sendCmd(payload, mAndroidDevice, 3000);
	}

	@Override
	protected DeviceInfo parseRespData(byte[] respData) {
		return (DeviceInfo) ResponseParser.parse(respData);
	}

	public String getRawData() {
		return HexCodec.toHex(payload);
	}

}
