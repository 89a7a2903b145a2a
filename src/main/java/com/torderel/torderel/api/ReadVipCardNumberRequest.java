/*
 * Sends a fixed short array through sendAPDU with a timeout of 6000 and casts replies parsed by
 * ResponseParser to CardData. getRawData converts the shorts to bytes for hex output.
 */
package com.torderel.torderel.api;

import com.torderel.torderel.bean.CardData;
import com.torderel.torderel.util.ByteUtil;
import com.torderel.torderel.util.HexUtil;

public class ReadVipCardNumberRequest extends RequestBase {
    //02 00 00 05 E1 02 00 01  F9 1E 40
    private short[] command = {2, 0, 0, 5, 225, 2, 0, 1, 249, 30, 64};

    public ReadVipCardNumberRequest() {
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
        return HexUtil.toHex(ByteUtil.toBytes(command));
    }

}
