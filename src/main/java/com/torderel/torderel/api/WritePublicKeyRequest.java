/*
 * Fills a WritePublicKeyCommand with x, y, sha1 and date through its four setters in that order.
 * The result is sent through sendCmd with a timeout of 15000.
 */
package com.torderel.torderel.api;

import com.torderel.torderel.protocol.WritePublicKeyCommand;
import com.torderel.torderel.util.ByteUtil;
import com.torderel.torderel.util.HexUtil;

public class WritePublicKeyRequest extends RequestBase {

    private byte[] command;


    public WritePublicKeyRequest(String x, String y, String sha1, String date) {
        WritePublicKeyCommand command = new WritePublicKeyCommand();
        command.setFirst(x);
        command.setSecond(y);
        command.setThird(sha1);
        command.setFourth(date);

        short[] raw = command.build();
        // As in ExternalAuthRequest's string constructor, the built array goes through
        // ByteUtil.encode before it is converted to bytes.
        ByteUtil.encode(raw);
        this.command = ByteUtil.toBytes(raw);
    }


    @Override
    public void excute(AndroidDevice device) {
        this.sendCmd(command, device, 15000);
    }

    public String getRawData() {
        return HexUtil.toHex(command);
    }
}
