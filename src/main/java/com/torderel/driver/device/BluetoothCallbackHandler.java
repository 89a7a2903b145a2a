/*
 * Takes each packet handed to sendBytes and may decrypt it. It then cuts off a 4-byte header and a
 * 2-byte trailer and parses the middle with ResponseParser. The parsed response's type, command
 * and code choose a Runnable, which is posted to the activity's UI thread. onConnected likewise
 * posts OnDisplayTask, and these tasks reach back into this handler's fields.
 */
package com.torderel.driver.device;

import android.app.Activity;

import com.torderel.driver.response.BaseResponse;
import com.torderel.driver.response.DataFrame;
import com.torderel.driver.response.PinResponse;
import com.torderel.driver.protocol.PacketHandler;
import com.torderel.driver.crypto.Crypto;
import com.torderel.driver.io.SharedCounter;
import com.torderel.driver.util.AppLog;
import com.torderel.driver.util.ByteUtils;
import com.torderel.driver.util.HexUtils;

public class BluetoothCallbackHandler implements PacketHandler {

	/**
	 * Package-private so that posted tasks such as OnDisplayTask and OnCardPulledOutTask can read
	 * callback and activity through their owner field.
	 */
	AbstractCardReader callback;
	Activity activity;
	/**
	 * Holds one call's bytes at most. Every return from sendBytes resets it to an empty array, so
	 * nothing carries over to the next call.
	 */
	byte[] pendingBuffer = new byte[0];

	public BluetoothCallbackHandler(Activity activity,
			AbstractCardReader callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * open, setTimeout, close, receiveBytes and flush have empty bodies; all incoming data is
	 * handled in sendBytes.
	 */
	@Override
	public void open() {
	}

	@Override
	public void setTimeout(int timeout) {
	}

	@Override
	public void onConnected(String message) {
		activity.runOnUiThread(new OnDisplayTask(this));
	}

	@Override
	public void sendBytes(byte[] data) {

		pendingBuffer = ByteUtils.concat(pendingBuffer,
				ByteUtils.copyOf(data, data.length));

		if (pendingBuffer.length == 0) {
			pendingBuffer = new byte[0];
			return;
		}
		// The buffer goes through Crypto.decrypt only while SharedCounter reads 1. The call's
		// result is not assigned, so parsing sees whatever is left in pendingBuffer.
		if (SharedCounter.getCounter() == 1) {
			Crypto.decrypt(pendingBuffer);
		}
		AppLog.info("蓝牙接收到的数据: " + HexUtils.toHex(pendingBuffer));

		// strip the 4-byte header and 2-byte trailer
		if (pendingBuffer.length < 4 + 2) {
			pendingBuffer = new byte[0];
			return;
		}
		// Example: a 10-byte buffer gives a 4-byte subdate copied from indices 4 to 7, and a
		// 6-byte buffer gives an empty one.
		byte[] subdate = new byte[pendingBuffer.length - 2 - 4];
		try {
			System.arraycopy(pendingBuffer, 4, subdate, 0, subdate.length);
		} catch (Exception e) {
			e.printStackTrace();
		}

		BaseResponse response = ResponseParser.parseResponse(subdate);
		if (response == null) {
			pendingBuffer = new byte[0];
			return;
		}

		if (response.type == 0xE1 && response.command == 0x13) {

			// codes 0xF1-0xF6 are not handled
			if (response.code == 0xF1) {
			}
			if (response.code == 0xF2) {
			}
			if (response.code == 0xF3) {
			}
			if (response.code == 0xF4) {
			}
			if (response.code == 0xF5) {
			}
			if (response.code == 0xF6) {
			}

			if (response.code == 0x99) {
				activity.runOnUiThread((new StopDeviceTask(this)));
			}
		}

		if (response.type == 0xE2) {
			if (response.command == 0x13) {

				if (response.code == 0) {
					PinResponse pinData = (PinResponse) response;
					activity.runOnUiThread((new ResultDispatchTask(this,
							pinData)));

				}
				if (response.code == 0x99) {
					activity.runOnUiThread((new ResetDeviceTask(this)));
				}
				if (response.code == 0x92) {
					activity.runOnUiThread((new PauseDeviceTask(this)));
				}

			} else if (response.command == 0x12) {

				if (response.code == 0x00) {
					activity.runOnUiThread((new ClearDeviceTask(this)));
				}

				if (response.code == 0x99) {
					activity.runOnUiThread((new CloseDeviceTask(this)));
				}

			}
		}

		if (response.type == 0xE3) {
			if (response.command == 0x02) {

				switch (response.code) {
				case 0:
					DataFrame frame = (DataFrame) response;

					activity.runOnUiThread((new DispatchDataTask(this, frame)));

					break;

				case 0x99:
					activity.runOnUiThread((new CancelDeviceTask(this)));
					break;

				case 0x59:
					activity.runOnUiThread((new OnCardPulledOutTask(this)));

					break;

				// 97 is decimal, that is 0x61, unlike the hex labels around it.
				case 97:
					activity.runOnUiThread((new CardFailNotifier(this, response)));
					break;

				case 0x92:
					activity.runOnUiThread((new OnErrorTickTask(this)));
					break;

				// Every E3/0x02 code not listed above is passed, with its response, to
				// CardFailNotifierBackup.
				default:
					activity.runOnUiThread((new CardFailNotifierBackup(this,
							response)));
					break;
				}

			}
		}

		pendingBuffer = new byte[0];
	}

	@Override
	public void close() {

	}

	@Override
	public void receiveBytes(byte[] data) {

	}

	@Override
	public void flush() {
	}

}
