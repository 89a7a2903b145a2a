/*
 * Puts a key string into an UpdatePublicKeyCommand once, in the constructor. excute sends the
 * stored bytes through sendCmd with a timeout of 15000, and getRawData returns them as hex.
 */
package com.torderel.torderel.api;

import com.torderel.torderel.protocol.UpdatePublicKeyCommand;
import com.torderel.torderel.util.ByteUtil;
import com.torderel.torderel.util.HexUtil;

public class UpdatePublicKeyRequest extends RequestBase {
    private byte[] command;


    public UpdatePublicKeyRequest(String key) {
        UpdatePublicKeyCommand command = new UpdatePublicKeyCommand();
        command.setKey(key);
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
