/*
 * Sends the bytes of a default ByteFrame, built when the field is initialized, with a 3000 wait;
 * resetDevice uses it.
 */
package com.torderel.driver.device;

import com.torderel.driver.frame.ByteFrame;
import com.torderel.driver.util.HexUtils;

public class InitCommand extends BaseCommand
{
    private byte[] data = new ByteFrame().toBytes();

    public String toHex() {
        return HexUtils.toHex(this.data);
    }

    public void send(DeviceController controller) {
        sendEncoded(this.data, controller, 3000);
    }
}
