/*
 * Builds a WriteDeviceInfoCommand from one info string, converts its output to bytes and sends
 * them through sendCmd with a timeout of 15000. There is no parseRespData override, so the base
 * class's empty BaseResponse applies.
 */
package com.torderel.torderel.api;

import com.torderel.torderel.protocol.WriteDeviceInfoCommand;
import com.torderel.torderel.util.ByteUtil;
import com.torderel.torderel.util.HexUtil;

/**
 * 写设备信息请求命令
 */
public class WriteDeviceInfoRequest extends RequestBase{
    private byte[] command;
    public WriteDeviceInfoRequest(String info){
        WriteDeviceInfoCommand command = new WriteDeviceInfoCommand();
        command.setInfo(info);
        this.command = ByteUtil.toBytes(command.build());
    }

    @Override
    public void excute(AndroidDevice device) {
        this.sendCmd(command, device, 15000);
    }

    public String getRawData() {
        return HexUtil.toHex(command);
    }
}
