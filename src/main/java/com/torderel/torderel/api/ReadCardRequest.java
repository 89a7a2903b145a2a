/*
 * Packs two strings, a flag and an interval into a ReadCardCommand in that setter order. The built
 * bytes are sent through sendCmd with a timeout of 6000, and replies go to ResponseParser.
 */
package com.torderel.torderel.api;

import com.torderel.torderel.bean.CardData;
import com.torderel.torderel.protocol.ReadCardCommand;
import com.torderel.torderel.util.ByteUtil;
import com.torderel.torderel.util.HexUtil;

/**
 * 读卡请求 command
 */
public class ReadCardRequest extends RequestBase {
    private byte[] command;

    public ReadCardRequest(String first, String second, short flag, int interval) {
        ReadCardCommand command = new ReadCardCommand();
        command.setFirst(first);
        command.setSecond(second);
        command.setFlag(flag);
        command.setValue(interval);
        this.command = ByteUtil.toBytes(command.build());
    }


    @Override
    public void excute(AndroidDevice device) {
        this.sendCmd(command, device, 6000);
    }

    @Override
    protected CardData parseRespData(byte[] data) {
        // ResponseParser returns null when the declared length exceeds the data, and null passes
        // this cast. It returns a plain BaseResponse for an empty payload, which makes this cast
        // throw ClassCastException.
        return (CardData) ResponseParser.parse(data);
    }

    public String getRawData() {
        return HexUtil.toHex(command);
    }

}
