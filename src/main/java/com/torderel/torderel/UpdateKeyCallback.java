/*
 * Turns card-reader events during the box key update into messages for UpdateBoxPublicKeyActivity
 * and records progress in currentStep. A type 0xe1 command 3 reply sets step 1 and hands its data
 * to handler as what 3. Type 0xa1 commands 1 and 4 set steps 2 and 3 and post 200 and 201 to
 * callbackHandler. Disconnects and errors post 202.
 */
package com.torderel.torderel;

import android.os.Message;

import com.torderel.driver.device.DeviceEventListener;
import com.torderel.driver.response.BaseResponse;
import com.torderel.driver.response.CardDataMessage;

class UpdateKeyCallback implements DeviceEventListener {

	public void onConnected() {
	}

	public void onDisconnected() {
		// Here only failures while currentStep is 2 add to cardFailCount; failures at other steps
		// still post 202 but are not counted.
		if (activity.currentStep == 2)
		{
			activity.cardFailCount++;
		}
		activity.callbackHandler.sendEmptyMessage(202);
	}

	public void onError(int i, String s) {
		if (activity.currentStep == 2)
			activity.cardFailCount++;
		activity.callbackHandler.sendEmptyMessage(202);
	}

	public void onData(BaseResponse baseresponse) {
		if (baseresponse.type == 0xe1 && baseresponse.command == 3) {
			CardDataMessage carddatamessage = (CardDataMessage) baseresponse;
			activity.currentStep = 1;
			// The random goes to the base handler (3 → onBoxStatus); the steps go to callbackHandler.
			Message message = activity.handler.obtainMessage();
			message.what = 3;
			message.obj = carddatamessage.getData();
			activity.handler.sendMessage(message);
		}
		if (baseresponse.type == 0xa1) {
			if (baseresponse.command == 1) {
				activity.currentStep = 2;
				Message message1 = activity.callbackHandler.obtainMessage();
				message1.what = 200;
				activity.callbackHandler.sendMessage(message1);
			}
			if (baseresponse.command == 4) {
				activity.currentStep = 3;
				Message message2 = activity.callbackHandler.obtainMessage();
				message2.what = 201;
				activity.callbackHandler.sendMessage(message2);
			}
		}
	}

	final UpdateBoxPublicKeyActivity activity;

	UpdateKeyCallback(UpdateBoxPublicKeyActivity updateboxpublickeyactivity) {
		super();
		activity = updateboxpublickeyactivity;
	}
}
