/*
 * Sends caller-supplied command bytes unchanged through sendCmd with 999999 as its third argument,
 * and casts the parsed reply to CardData.
 */
package com.torderel.torderel.api;

import com.torderel.torderel.codec.HexCodec;
import com.torderel.torderel.bean.CardData;

public class CustomRequest extends RequestBase{
	private byte[] payload;

	public CustomRequest(byte[] bytes) {
		this.payload = bytes;
	}

	@Override
	public void excute(AndroidDevice mAndroidDevice) {
		sendCmd(payload, mAndroidDevice,999999);
	}

	@Override
	protected CardData parseRespData(byte[] respData) {
		return (CardData) ResponseParser.parse(respData);
	}

	public String getRawData() {
		return HexCodec.toHex(payload);
	}

}
