/*
 * Receives frames from the I/O layer on behalf of a DeviceController, turns each frame's payload
 * into a BaseResponse and reports it to the controller's listener. onStart starts the shared
 * channel and encodes the controller's buffer with its status listener. onData validates and trims
 * a frame, picks a parser by CarrierMode, resets the controller state and then delivers either the
 * data or an error code. onFinish stops the controller instance and reports 255. It reads and
 * writes the controller's listener, timer, response, pendingCommand and state fields.
 */
package com.torderel.driver.device;

import com.torderel.driver.carrier.CarrierMode;
import com.torderel.driver.device2.Logger;
import com.torderel.driver.io.ReceiveListener;
import com.torderel.driver.io.SharedCounter;
import com.torderel.driver.response.BaseResponse;
import com.torderel.driver.util.AppLog;
import com.torderel.driver.util.HexUtils;

class DeviceDataHandler implements ReceiveListener {

	final DeviceController deviceController;

	DeviceDataHandler(DeviceController deviceController) {
		this.deviceController = deviceController;
	}

	@Override
	public void onStart() {
		// Only acts when a controller instance exists; channel and encoder are static, so every
		// handler shares them.
		if (DeviceController.instance != null) {
			DeviceController.channel.onStart();

			DeviceController.encoder.encode(deviceController.buffer, deviceController.statusListener);

		}
	}

	@Override
	public void onError(String message) {
		// I/O errors reach the listener as code 238 with the original message; nothing is reported
		// when no listener is set.
		if (deviceController.listener != null)
			deviceController.listener.onError(238, message);

	}

	@Override
	public void onData(byte[] data) {
		Logger.log("接收到的数据：\n包含帧头帧尾: " + HexUtils.toHex(data));
		// Frames of 7 bytes or fewer are rejected with 225: a length of 7 gives 7 - 3 = 4, which
		// fails the check.
		if (data.length - 3 <= 4) {
			if (deviceController.listener != null) {
				AppLog.debug("查一下为什么错误");
				deviceController.listener.onError(225, "return data error");
			}
			return;
		}
		String hexRange = HexUtils.toHexRange(data, 4, data.length - 3);
		Logger.log("去除帧头帧尾:         " + hexRange);
		Logger.log("发送的数据: " + deviceController.response + "  " + "接收的数据: " + hexRange);

		// A frame whose trimmed hex equals the controller's response string is dropped silently,
		// with no timer change and no callback.
		if (hexRange != null && !hexRange.equals(deviceController.response)) {

			deviceController.pendingCommand = hexRange;

			if (null != deviceController.timer) {
				AppLog.info("timer!=null 关闭timer" + "");
				deviceController.timer.cancel();
			}
			// Payload length depends on the shared counter: 0 gives length - 6 and 1 gives length
			// - 7, both copied from index 4, so a 20-byte frame yields 14 or 13 bytes. Any other
			// counter leaves the array empty, which both parsers turn into null and so into error
			// 254.
			byte[] bytes = new byte[] {};

			if (SharedCounter.getCounter() == 0)
				bytes = new byte[data.length - 2 - 4];
			if (SharedCounter.getCounter() == 1)
				bytes = new byte[data.length - 2 - 5];
			try {
				System.arraycopy(data, 4, bytes, 0, bytes.length);
			} catch (Exception e) {
				e.printStackTrace();
			}

			BaseResponse baseResponse = null;
			try {
				if (CarrierMode.isPrimaryMode() || CarrierMode.isModeOf(new int[] { 5 }))
					baseResponse = LegacyResponseParser.parseResponse(bytes);
				else
					baseResponse = ResponseParser.parseResponse(bytes);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A null result covers short, truncated or unrecognised payloads; timers are cancelled
			// before 254 is reported.
			if (baseResponse == null) {
				deviceController.cancelTimers();
				if (deviceController.listener != null) {
					deviceController.listener.onError(254, "设备低电，或者插入的不是非盒子");
				}
			} else {
				deviceController.setState(0);

				// Code 0 cancels timers before delivery. Codes 5, 0xa0, 0x40, 0x91, 0x92, 0x58,
				// 0x5a and 0x59 are delivered with timers left running, so a pending timeout stays
				// armed.
				if (baseResponse.code == 0) {
					deviceController.cancelTimers();
					Logger.log(">>>>>>>>>>>baseResponse: " + baseResponse);

					if (deviceController.listener != null)
						deviceController.listener.onData(baseResponse);
				} else if (baseResponse.code == 5) {
					if (deviceController.listener != null)
						deviceController.listener.onData(baseResponse);
				} else if (baseResponse.code == 0xa0) {
					if (deviceController.listener != null)
						deviceController.listener.onData(baseResponse);
				} else if (baseResponse.code == 0x40) {
					if (deviceController.listener != null)
						deviceController.listener.onData(baseResponse);
				} else if (baseResponse.code == 0x91) {
					if (deviceController.listener != null)
						deviceController.listener.onData(baseResponse);
				} else if (baseResponse.code == 0x92) {
					if (deviceController.listener != null)
						deviceController.listener.onData(baseResponse);
				} else if (baseResponse.code == 0x58) {
					if (deviceController.listener != null)
						deviceController.listener.onData(baseResponse);
				} else if (baseResponse.code == 0x5a) {
					if (deviceController.listener != null)
						deviceController.listener.onData(baseResponse);
				} else if (baseResponse.code == 0x59) {
					if (deviceController.listener != null)
						deviceController.listener.onData(baseResponse);
				} else {
					// Any other status code ends the exchange: timers are cancelled and the code
					// goes to onError with the text from errorMessage.
					deviceController.cancelTimers();
					int errorno = baseResponse.code;
					AppLog.info("errorCode: "+errorno+"");
					if (deviceController.listener != null)
						deviceController.listener.onError(errorno, baseResponse.errorMessage(errorno));
				}
			}
		}
	}

	@Override
	public void onFinish() {
		// The controller is stopped before the listener is told, so the listener sees an already
		// stopped controller.
		if (DeviceController.instance != null) {
			DeviceController.instance.stop();
		}
		if (deviceController.listener != null)
			deviceController.listener.onError(255, "设备接触不稳定,请尝试新插入设备");

	}
}
