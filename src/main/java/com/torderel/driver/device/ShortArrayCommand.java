/*
 * Wraps raw shorts in a frame-package DataFrame and stores the built frame as bytes. It sends them
 * with a 15000 wait, the longest fixed wait among these commands after RawDataCommand.
 */
package com.torderel.driver.device;

import com.torderel.driver.frame.DataFrame;
import com.torderel.driver.util.CommonUtils;
import com.torderel.driver.util.HexUtils;

public class ShortArrayCommand extends BaseCommand
{
    private byte[] data;

    public ShortArrayCommand(short[] data) {
        DataFrame frame = new DataFrame();
        frame.setData(data);

        this.data = CommonUtils.shortsToBytes(frame.build());
    }

    public String toHex() {
        return HexUtils.toHex(this.data);
    }

    public void send(DeviceController controller) {
        sendEncoded(this.data, controller, 15000);
    }
}
