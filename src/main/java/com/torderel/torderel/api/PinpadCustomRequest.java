/*
 * Sends caller-supplied command bytes through sendCmd without building them, and casts each reply
 * parsed by ResponseParser to CardData.
 */
package com.torderel.torderel.api;

import com.torderel.torderel.bean.CardData;
import com.torderel.torderel.util.HexUtil;

/**
 * 读密码键盘
 * 自定义请求 command
 */
public class PinpadCustomRequest extends RequestBase {
    private byte[] command;

    public PinpadCustomRequest(byte[] command) {
        // The array is kept by reference, so changes the caller makes before excute alter what is
        // sent.
        this.command = command;
    }

    @Override
    public void excute(AndroidDevice device) {
        this.sendCmd(command, device, 999999);
    }

    @Override
    protected CardData parseRespData(byte[] data) {
        return (CardData) ResponseParser.parse(data);
    }

    public String getRawData() {
        return HexUtil.toHex(command);
    }
}
