/*
 * Builds a DeviceKeyCommand with no parameters in the constructor, so every instance holds the
 * same bytes. excute hands them to sendCmd with a timeout of 15000, and getRawData shows them as
 * hex.
 */
package com.torderel.torderel.api;

import com.torderel.torderel.protocol.DeviceKeyCommand;
import com.torderel.torderel.util.ByteUtil;
import com.torderel.torderel.util.HexUtil;

/**
 * 生成设备密钥 - 发送请求
 * 可以根据 command 生成设备密钥
 */
public class GenerateDeviceKeyRequest extends RequestBase {
    private byte[] command;

    /**
     * 构造发送数据 - see <link>DeviceKeyCommand</link>
     */
    public GenerateDeviceKeyRequest() {
        DeviceKeyCommand command = new DeviceKeyCommand();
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
