/*
 * Acts as a DeviceEventListener, turning connection, error, data and disconnect events into
 * AbstractCardReader calls, mostly through small Runnable tasks posted to the activity's UI
 * thread. onError sends 0x99 to OnCancelTask and every other code to OnErrorTask. onData also sets
 * ModeFlags.sendEnabled for E1/0x02 card responses. onDisconnected calls onClose directly rather
 * than posting it.
 */
package com.torderel.driver.device;

import android.app.Activity;

import com.torderel.driver.response.BaseResponse;
import com.torderel.driver.response.BluetoothDriver;
import com.torderel.driver.response.DataFrame;
import com.torderel.driver.response.KeyResponse;
import com.torderel.driver.response.PinResponse;
import com.torderel.driver.response.StatusResponse;
import com.torderel.driver.StringResources;
import com.torderel.driver.carrier.ModeFlags;
import com.torderel.driver.util.AppLog;
import com.torderel.driver.util.CommonUtils;

/**
 * Maps device responses by type, command and code to AbstractCardReader callbacks, posting each to
 * the UI thread. Combinations not matched below are ignored.
 */
public class DeviceCallbackHandler implements DeviceEventListener {

	/**
	 * Package-private because the posted tasks read it as owner.callback.
	 */
	AbstractCardReader callback;

	private Activity activity;

	public DeviceCallbackHandler(Activity activity, AbstractCardReader callback) {
		this.activity = activity;
		this.callback =callback;
	}

	@Override
	public void onConnected() {
		activity.runOnUiThread(new OnReadyTask(this));
	}

	@Override
	public void onError(int code, String message) {
		AppLog.info("错误码:0x" + CommonUtils.toHexByte(code) + "  消息: " + message);
		switch (code) {
		// Only 0x99 becomes a stop. Every other code, including 0, goes with its message to
		// onResult through OnErrorTask.
		case 0x99:
			activity.runOnUiThread(new OnCancelTask(this));
			break;
		default:
			AppLog.debug("错误码从哪来");
			activity.runOnUiThread(new OnErrorTask(this, code, message));
			break;
		}
	}

	@Override
	public void onData(BaseResponse response) {
		// The type checks are independent ifs. A response matching none of them produces no
		// callback.
		if (response.type == 0xE1) {

			if (response.command == 0x13) {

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
					activity.runOnUiThread((new OnCancelPinTask(this)));
				}

			} else if (response.command == 0x01) {

				if (response.code == 0x00) {
					// These casts assume the parser built the subclass that fits this type, command
					// and code. Otherwise a ClassCastException is thrown on the delivering thread.
					StatusResponse data = (StatusResponse) response;
					activity.runOnUiThread((new OnTypeResultTask(this, data)));
				}

			} else if (response.command == 0x02) {

				if (response.code == 0x00) {
					BluetoothDriver cardReader = (BluetoothDriver) response;
					// sendEnabled is cleared for codes 0x00 and 0x58 and set only for 0xA0. This
					// happens on the delivering thread before the UI task is posted, so the flag
					// changes at once.
					ModeFlags.sendEnabled = false;
					activity.runOnUiThread((new OnCardDataTask(this, cardReader)));
				} else if (response.code == 0xA0) {
					ModeFlags.sendEnabled = true;
					activity.runOnUiThread(new OnTimeoutTask(this));
				} else if (response.code == 0x58) {
					BluetoothDriver cardReader = (BluetoothDriver) response;
					ModeFlags.sendEnabled = false;
					activity.runOnUiThread((new OnCardDataSecondTask(this, cardReader)));
				}

			} else if (response.command == 4) {

				if (response.code == 0x00) {
					KeyResponse keyResponse = (KeyResponse) response;
					activity.runOnUiThread((new OnResultTask(this, keyResponse)));
				}

			} else if (response.command == 0x06) {
				if (response.code == 0x00) {
					activity.runOnUiThread((new OnInitTask(this)));
				}

			}

		}

		if (response.type == 0xE2) {
			if (response.command == 0x13) {

				if (response.code == 0x00) {
					PinResponse pinData = (PinResponse) response;
					activity.runOnUiThread((new OnSignatureTask(this, pinData)));

				}
				// E2/0x13 codes 0x99 and 0x92 are only logged and produce no callback.
				if (response.code == 0x99) {
					AppLog.info("600输入密码界面按取消返回");
				}
				if (response.code == 0x92) {
					AppLog.info("6600输密码界面超时");
				}

			} else if (response.command == 0x12) {

				if (response.code == 0x00) {
					// Both E2/0x12 codes 0x00 and 0x99 end in callback.onStop, through
					// OnInputStartTask and OnInputRetryTask.
					activity.runOnUiThread((new OnInputStartTask(this)));
				}

				if (response.code == 0x99) {
					activity.runOnUiThread((new OnInputRetryTask(this)));
				}

			}
		}

		if (response.type == 0xE3) {

			if (response.command == 0x02) {
				if (response.code == 0x00) {
					DataFrame data = (DataFrame) response;

					activity.runOnUiThread((new OnCardInfoTask(this, data)));

				} else if (response.code == 0x99) {

					activity.runOnUiThread((new OnCardRemovedTask(this)));

				} else if (response.code == 0x59) {

					AppLog.info("ic卡已经拔出的情况 ");
					// Code 0x59 reuses the error path with the fixed code 10001 and a string
					// resource, so the reader sees it through onResult.
					activity.runOnUiThread(new OnErrorTask(this, 10001, activity.getString(StringResources.fail_card_pull_out)));

				}

			}

			// These code checks sit outside the command test, so 0x92 and 0x40 match under any E3
			// command, not only 0x02.
			if (response.code == 0x92) {

				AppLog.info("设备输入密码阶段，IC卡插入，设备输入密码超时");
			}

			if (response.code == 0x40) {

				AppLog.info("有冲正信息，需要冲正");
				// startReading runs directly on the calling thread, before onFinish is posted to
				// the UI thread.
				callback.startReading();
				activity.runOnUiThread((new OnCompleteTask(this)));

			}

		}

	}

	@Override
	public void onDisconnected() {
		// onClose runs on the caller's thread, not posted to the UI thread like the other events.
		callback.onClose();
	}

}
