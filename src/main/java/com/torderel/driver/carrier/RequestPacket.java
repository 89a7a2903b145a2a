package com.torderel.driver.carrier;

import com.torderel.driver.device.BaseCommand;
import com.torderel.driver.device.DeviceController;
import com.torderel.driver.frame.ExtendedFrame;
import com.torderel.driver.util.CommonUtils;
import com.torderel.driver.util.HexUtils;

/**
 * 带交易类型与金额的读卡命令(E1 02，{@link ExtendedFrame})
 */
public class RequestPacket extends BaseCommand {
    private byte[] data;

    /**
     * amount 为金额数字，右对齐成 6 字节 BCD
     */
    public RequestPacket(String pin, String random, short mode, short txnType, String amount, int speed) {
        ExtendedFrame frame = new ExtendedFrame();
        frame.setExtra(pin);
        frame.setPayload(random);
        frame.setMode(mode);
        frame.setSpeed(speed);
        frame.setChecksum(txnType);
        frame.setFooter(amount.length() % 2 == 0 ? amount : "0" + amount);
        this.data = CommonUtils.shortsToBytes(frame.build());
    }

    public String getPacketHex() {
        return HexUtils.toHex(this.data);
    }

    public void sendPacket(DeviceController controller) {
        sendEncoded(this.data, controller, 6000);
    }
}
