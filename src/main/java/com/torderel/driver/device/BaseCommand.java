/*
 * Frames a command payload with CommonUtils.buildFrame, converts the frame to shorts, and logs
 * each value as hex. It then hands the result to DeviceController.sendData with the caller's wait
 * time and task type 2.
 */
package com.torderel.driver.device;

import com.torderel.driver.device2.Logger;
import com.torderel.driver.util.CommonUtils;

/**
 * 基础的发送到设备的命令
 */
public abstract class BaseCommand {

    protected void sendEncoded(byte[] data, DeviceController controller, int responseWaitTime) {
        short[] encoded = CommonUtils.bytesToShorts(CommonUtils.buildFrame(data));

        Logger.log("发送的数据: ");
        for (int i = 0; i < encoded.length; i++) {
            Logger.logError(CommonUtils.toHexByte(Integer.valueOf(encoded[i])));
        }

        Logger.log("");
        // send to device
        controller.sendData(encoded, responseWaitTime, 2);
    }

}
