/*
 * Builds an external-authentication command with ExternalAuthCommand and stores it as bytes.
 * excute sends those bytes through RequestBase.sendCmd, and getRawData returns the same bytes as
 * hex.
 */
package com.torderel.torderel.api;

import com.torderel.torderel.protocol.ExternalAuthCommand;
import com.torderel.torderel.util.ByteUtil;
import com.torderel.torderel.util.HexUtil;

/**
 * 外部认证发送请求
 */
public class ExternalAuthRequest extends RequestBase {
    private byte[] command;

    /**
     * 构造发送数据 - see <link>ExternalAuthCommand</link>
     *
     * @param data - 外部 认证数据
     */
    public ExternalAuthRequest(String data) {
        ExternalAuthCommand command = new ExternalAuthCommand();
        command.setData(data);
        short[] raw = command.build();
        // Only the string constructor passes the built array through ByteUtil.encode before
        // converting it to bytes; the short[] constructor converts the build output directly.
        ByteUtil.encode(raw);
        this.command = ByteUtil.toBytes(raw);
    }

    public ExternalAuthRequest(short[] bytes) {
        ExternalAuthCommand command = new ExternalAuthCommand();
        command.setData(bytes);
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
