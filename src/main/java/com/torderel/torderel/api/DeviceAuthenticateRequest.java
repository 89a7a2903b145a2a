/*
 * Builds an authentication command whose body is a short followed by the content string, wrapped
 * by ByteCodec.wrap, and sends it with 3000 as sendCmd's third argument. getRawData gives the
 * payload's hex, which AndroidDevice stores so onReceive can drop a matching frame.
 */
package com.torderel.torderel.api;

import com.torderel.torderel.codec.ByteCodec;
import com.torderel.torderel.codec.HexCodec;
import com.torderel.torderel.bean.DeviceAuth;
import com.torderel.torderel.protocol.RequestBuilder;

public class DeviceAuthenticateRequest extends RequestBase {

	private byte[] payload;

	public DeviceAuthenticateRequest(short length, String content) {
		RequestBuilder builder = new RequestBuilder();
		builder.addShort(length);
		builder.addString(content);
		payload = ByteCodec.wrap(builder.build());

	}

	@Override
	public void excute(AndroidDevice mAndroidDevice) {
		sendCmd(payload, mAndroidDevice, 3000);
	}

	@Override
	protected DeviceAuth parseRespData(byte[] respData) {
		return (DeviceAuth) ResponseParser.parse(respData);
	}

	public String getRawData() {
		return HexCodec.toHex(payload);
	}

}
