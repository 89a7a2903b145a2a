package com.torderel.torderel;

import android.app.Activity;
import android.os.Message;

import com.torderel.driver.device.AbstractCardReader;
import com.torderel.driver.response.BaseResponse;
import com.torderel.driver.response.BluetoothDriver;
import com.torderel.driver.response.DataFrame;
import com.torderel.driver.util.DriverLog;

/**
 * The swipe screen's reader session: a magstripe card arrives in onDriverStart, an inserted chip
 * card in onTimeout, whose data is then asked for with sendDate and arrives in onResponse.
 */
class SwipeCardDriverCallback extends AbstractCardReader {
    final SwipeCardActivity activity;

    private String tradeType;

    private String amount;

    SwipeCardDriverCallback(SwipeCardActivity activity, Activity parent) {
        super(parent);
        this.activity = activity;
    }

    void startSwipe(String tradeType, String amount, int timeout) {
        this.tradeType = tradeType;
        this.amount = amount;
        readCardNumber(tradeType, amount, timeout);
    }

    void retrySwipe(String amount) {
        this.amount = amount;
        readCardNumber(tradeType, amount, 1);
    }

    void stopSwipe() {
        stopReading();
    }

    @Override
    public void onDriverStart(BluetoothDriver driver) {
        SwipeCardActivity.access$1000(activity, driver);
    }

    @Override
    public void onDriverStop(BluetoothDriver driver) {
        SwipeCardActivity.access$1000(activity, driver);
    }

    @Override
    public void onTimeout() {
        // No magstripe: a chip card is in the reader, so its data is asked for.
        sendDate(amount);
    }

    @Override
    public void onResponse(BaseResponse response) {
        if (response instanceof DataFrame
                && SwipeCardActivity.access$1200(activity, ((DataFrame) response).getData())) {
            activity.validateAndProceed();
        } else {
            activity.handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void onResult(int code, String message) {
        DriverLog.infoWith("收到错误：" + code, message);
        Message msg = activity.handler.obtainMessage(4, message);
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        // The card was pulled out before its data was read.
        activity.dismissDialogs();
        activity.finishOnPause = false;
        activity.showMessage(R.drawable.icon_failure, R.string.fail_card_pull_out);
        activity.scheduleDelayedFinish();
    }
}
