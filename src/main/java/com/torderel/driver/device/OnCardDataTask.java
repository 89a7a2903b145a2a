package com.torderel.driver.device;

import com.torderel.driver.response.BluetoothDriver;
import com.torderel.driver.util.AppLog;

/**
 * Delivers E1/0x02 code 0x00 card data to onDriverStart on the UI thread.
 */
class OnCardDataTask implements Runnable {
    final DeviceCallbackHandler owner;
    final BluetoothDriver info;

    OnCardDataTask(DeviceCallbackHandler context, BluetoothDriver data) {
        owner = context;
        info = data;
    }

    @Override
    public void run() {
        // Exceptions, including any from building the log summary, are printed and swallowed.
        try {
            // A null response reports onFinish instead of card info.
            if (info != null) {
                AppLog.info("card data info" + info.getSummary() + info.getDetail());
                owner.callback.onDriverStart(info);
            } else {
                owner.callback.onFinish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
