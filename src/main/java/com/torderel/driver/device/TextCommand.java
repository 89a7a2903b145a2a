/*
 * Builds a CommandFrame from a mode and text, stores it as bytes, and sends it with a 3000 wait;
 * DeviceController.sendText always passes mode 1.
 */
package com.torderel.driver.device;

import com.torderel.driver.frame.CommandFrame;
import com.torderel.driver.util.CommonUtils;
import com.torderel.driver.util.HexUtils;

public class TextCommand extends BaseCommand
{
    private byte[] data;

    public TextCommand(short mode, String text) {
        CommandFrame frame = new CommandFrame();
        frame.setMode(mode);
        frame.setData(text);

        this.data = CommonUtils.shortsToBytes(frame.build());
    }

    public String toHex() {
        return HexUtils.toHex(this.data);
    }

    public void send(DeviceController controller) {
        sendEncoded(this.data, controller, 3000);
    }
}
