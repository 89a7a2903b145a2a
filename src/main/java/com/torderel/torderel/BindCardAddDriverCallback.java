package com.torderel.torderel;

import android.os.Message;

import com.torderel.driver.device.DeviceEventListener;
import com.torderel.driver.response.BaseResponse;
import com.torderel.driver.response.BluetoothDriver;

/**
 * The add-card screen's reader listener: once the reader answers, the card read is started; the
 * card data (E1 02) goes to the screen as message 2.
 */
class BindCardAddDriverCallback implements DeviceEventListener {
    final BindCardAddActivity activity;

    BindCardAddDriverCallback(BindCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        activity.writeDefaultKey();
    }

    @Override
    public void onError(int errorCode, String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onDeviceError();
            }
        });
    }

    @Override
    public void onData(BaseResponse response) {
        if (response.type == 0xE1 && response.command == 0x02 && response instanceof BluetoothDriver) {
            Message msg = activity.bindCardHandler.obtainMessage(2, response);
            activity.bindCardHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDisconnected() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onDeviceError();
            }
        });
    }
}
