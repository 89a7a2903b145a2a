/*
 * Builds a LongFrame from fixed text, a random payload, a mode and a speed level. It stores the
 * frame as bytes and sends it through BaseCommand framing with a 6000 wait.
 */
package com.torderel.driver.device;

import com.torderel.driver.frame.LongFrame;
import com.torderel.driver.util.CommonUtils;
import com.torderel.driver.util.HexUtils;

/**
 * 卡片读取命令
 */
public class CardReadCommand extends BaseCommand {

    private byte[] data;

    /**
     * DeviceController.sendCardCommand passes mode 2 and uses its registerKeyType argument as
     * level; ReadCardNumberTask fills that argument with its timeout.
     */
    public CardReadCommand(String fixed, String random, short mode, int level) {
        LongFrame frame = new LongFrame();
        frame.setExtra(fixed);
        frame.setPayload(random);
        frame.setMode(mode);
        frame.setSpeed(level);

        this.data = CommonUtils.shortsToBytes(frame.build());
    }

    public String toHex() {
        return HexUtils.toHex(this.data);
    }

    public void send(DeviceController controller) {
        sendEncoded(this.data, controller, 6000);
    }
}
