/*
 * Builds a ReadPinpadPasswordCommand from a password string and a number string, then sends it
 * through sendCmd with a timeout of 999999. Replies go to the inherited parseRespData, which
 * returns an empty BaseResponse.
 */
package com.torderel.torderel.api;

import com.torderel.torderel.protocol.ReadPinpadPasswordCommand;
import com.torderel.torderel.util.ByteUtil;
import com.torderel.torderel.util.HexUtil;

/**
 * 读密码键盘
 */
public class ReadPinpadPasswordRequest extends RequestBase {
    private byte[] command;

    public ReadPinpadPasswordRequest(String pwd, String no) {
        ReadPinpadPasswordCommand command = new ReadPinpadPasswordCommand();
        command.setFirst(pwd);
        command.setSecond(no);
        this.command = ByteUtil.toBytes(command.build());
    }

    @Override
    public void excute(AndroidDevice device) {
        this.sendCmd(command, device, 999999);
    }

    public String getRawData() {
        return HexUtil.toHex(command);
    }
}
