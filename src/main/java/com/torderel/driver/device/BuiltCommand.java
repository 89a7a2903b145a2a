/*
 * Builds a 29-short CommandBuilder frame, with number as keyB and name as keyA, and keeps it as
 * bytes for PinRequestTask to send.
 */
package com.torderel.driver.device;

import com.torderel.driver.util.CommonUtils;

public class BuiltCommand extends BaseCommand
{
    private byte[] data;

    public BuiltCommand(String number, String name) {
        CommandBuilder builder = new CommandBuilder();
        builder.setKeyB(number);
        builder.setKeyA(name);
        this.data = CommonUtils.shortsToBytes(builder.build());
    }

    public byte[] getBytes() {
        return this.data;
    }
}
