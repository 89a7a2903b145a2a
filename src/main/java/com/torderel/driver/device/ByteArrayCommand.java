/*
 * Wraps a ready byte payload. send logs its hex and frames it through BaseCommand with a 6000
 * wait; DeviceController.sendBytes uses it for the date packet.
 */
package com.torderel.driver.device;

import com.torderel.driver.util.AppLog;
import com.torderel.driver.util.HexUtils;

public class ByteArrayCommand extends BaseCommand
{
    private byte[] data;

    public ByteArrayCommand(byte[] data) {
        this.data = data;
    }

    public String toHex() {
        return HexUtils.toHex(this.data);
    }

    public void send(DeviceController controller) {
        AppLog.info("数据=" + HexUtils.toHex(this.data));
        sendEncoded(this.data, controller, 6000);
    }
}
