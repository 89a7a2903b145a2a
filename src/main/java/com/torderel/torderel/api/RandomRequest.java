/*
 * Builds a RandomCommand for one index in the constructor and sends it through sendCmd with a
 * timeout of 3000. The reply is cast to RandNo, which ResponseParser builds for type 225, command
 * 3 with a non-empty payload.
 */
package com.torderel.torderel.api;

import com.torderel.torderel.bean.RandNo;
import com.torderel.torderel.protocol.RandomCommand;
import com.torderel.torderel.util.ByteUtil;
import com.torderel.torderel.util.HexUtil;

/**
 * 随机码 - 发送请求
 * 可以根据指定的 index 获取随机码
 */
public class RandomRequest extends RequestBase {
    private final int randomRange = 16;

    private byte[] command;

    /**
     * 构造请求数据 - see <link>RandomCommand</link>
     *
     * @param index （0 ～15）
     */
    public RandomRequest(int index) {
        // Valid indexes are 0 to 15, that is, below randomRange; this assert is evaluated only
        // when JVM assertions are enabled.
        assert (index >= 0 && index < randomRange);
        RandomCommand command = new RandomCommand();
        command.setIndex(index);
        this.command = ByteUtil.toBytes(command.build());
    }

    @Override
    public void excute(AndroidDevice device) {
        this.sendCmd(command, device, 3000);
    }

    @Override
    protected RandNo parseRespData(byte[] data) {
        return (RandNo) ResponseParser.parse(data);
    }

    public String getRawData() {
        return HexUtil.toHex(command);
    }
}
