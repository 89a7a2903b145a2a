/*
 * Logs the bytes as hex and sends them unchanged through BaseCommand framing with a 999999 wait;
 * sendPacket uses it.
 */
package com.torderel.driver.device;

import com.torderel.driver.util.AppLog;
import com.torderel.driver.util.HexUtils;

public class RawDataCommand extends BaseCommand
{
    private byte[] data;

    public RawDataCommand(byte[] data) {
        this.data = data;
    }

    public String toHex() {
        return HexUtils.toHex(this.data);
    }

    public void send(DeviceController controller) {
        AppLog.info("数据=" + HexUtils.toHex(this.data));
        sendEncoded(this.data, controller, 999999);
    }
}
