/*
 * Sends a fixed short array through sendAPDU, which skips the ByteUtil.unwrap step that sendCmd
 * applies, and casts the parsed reply to CardData.
 */
package com.torderel.torderel.api;

import com.torderel.torderel.bean.CardData;
import com.torderel.torderel.util.ByteUtil;
import com.torderel.torderel.util.HexUtil;

/**
 * 读 CPU卡的卡号
 */
public class ReadCardNumberRequest extends RequestBase {
    //02 00 00 04 E2 11 00 00 F7 40
    private short[] command = {(short) 0x02, (short) 0x00, (short) 0x00, (short) 0x04, (short) 0xE2, (short) 0x11, (short) 0x00, (short) 0x00, (short) 0xF7, (short) 0x40};

    public ReadCardNumberRequest() {
    }

    @Override
    public void excute(AndroidDevice device) {
        this.sendAPDU(command, device, 6000);
    }

    @Override
    protected CardData parseRespData(byte[] data) {
        return (CardData) ResponseParser.parse(data);
    }

    public String getRawData() {
        // The shorts are converted to bytes only for this hex output; the stored command keeps its
        // short form.
        return HexUtil.toHex(ByteUtil.toBytes(command));
    }
}
