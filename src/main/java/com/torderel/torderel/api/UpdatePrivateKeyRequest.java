/*
 * Wraps a key string in an UpdatePrivateKeyCommand and stores the built bytes, which excute sends
 * through sendCmd with a timeout of 15000. Replies use the inherited parseRespData, which returns
 * an empty BaseResponse.
 */
package com.torderel.torderel.api;

import com.torderel.torderel.protocol.UpdatePrivateKeyCommand;
import com.torderel.torderel.util.ByteUtil;
import com.torderel.torderel.util.HexUtil;

public class UpdatePrivateKeyRequest extends RequestBase {

    private byte[] command;


    public UpdatePrivateKeyRequest(String key) {
        UpdatePrivateKeyCommand command = new UpdatePrivateKeyCommand();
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
