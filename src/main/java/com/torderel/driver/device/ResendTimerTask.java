package com.torderel.driver.device;

import com.torderel.driver.device2.Logger;

import java.util.TimerTask;

/**
 * Fires when no reply has arrived in time. It resends until the attempt counter passes
 * resultCode (the retry limit), then resets the counter and reports a disconnect.
 */
class ResendTimerTask extends TimerTask {
    final DeviceController owner;
    final int attempt;

    ResendTimerTask(DeviceController controller, int attemptIndex) {
        owner = controller;
        attempt = attemptIndex;
    }

    @Override
    public void run() {
        if (owner.pendingCommand == null && DeviceController.connected.get()) {
            Logger.log("retDate == null 超时，需要重发 超时时间：" + attempt);
            // The counter is advanced inside this log call. Removing the log line would stop the
            // retries from ever running out.
            Logger.log("第几次超时：　" + owner.sequence.incrementAndGet() + " i.get=" + owner.sequence.get() + " time=" + owner.resultCode);
            if (owner.sequence.get() <= owner.resultCode) {
                Logger.log(">>>mTime: " + owner.resultCode);
                owner.receiveListener.onStart();
            } else {
                Logger.log("重发" + owner.sequence.get() + "次，停止发送，超时。");
                owner.sequence.set(0);
                if (owner.listener != null) {
                    owner.listener.onDisconnected();
                } else {
                    Logger.log("mDeviceCallBack null");
                }
                owner.setState(0);
            }
        }
        // The whole timer is cancelled on every run, so each scheduling yields at most one retry
        // or one disconnect.
        if (owner.timer != null) {
            owner.timer.cancel();
        }
    }
}
