/*
 * Converts a send result code into a DeviceController state. A result of 0 arms the reply timeout
 * using the controller's length field and moves to state 1. Results -1, -2, -3 and -4 map to
 * states 4, 3, 2 and 0, and any other value leaves the state unchanged.
 */
package com.torderel.driver.device;

import com.torderel.driver.device2.Logger;
import com.torderel.driver.device2.StatusListener;

class SendResultHandler implements StatusListener {

	final DeviceController deviceController;

	SendResultHandler(DeviceController deviceController) {
		this.deviceController = deviceController;
	}

	// Maps the send result to the controller's state.
	@Override
	public void onStatus(int result) {
		if (result == 0) {
			// The timeout is scheduled before the state switches to waiting.
			deviceController.scheduleTimeout(deviceController.length);
			deviceController.setState(1);
			Logger.log("sendResult SEND_RESPONSE = STATE_WAIT_RESPONSE");
		} else if (result == -2) {
			deviceController.setState(3);
		} else if (result == -3) {
			deviceController.setState(2);
		} else if (result == -1) {
			deviceController.setState(4);
		} else if (result == -4) {
			deviceController.setState(0);
			Logger.log("sendResult SEND_RESPONSE = STATE_DEVICE_READY");
		}
	}
}
