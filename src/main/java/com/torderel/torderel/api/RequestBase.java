/*
 * Base for the request classes: each subclass builds its command, then excute calls sendCmd for
 * byte commands or sendAPDU for short arrays. Both methods end in device.send with a fixed third
 * argument of 2.
 */
package com.torderel.torderel.api;

import com.torderel.torderel.bean.BaseResponse;
import com.torderel.torderel.util.ByteUtil;

public abstract  class RequestBase implements BoxDrvCallback {
    public abstract void excute(AndroidDevice device);

    protected  void sendCmd(byte [] command, AndroidDevice device, int timeout) {
        // Byte commands pass through ByteUtil.unwrap and are then turned into shorts, because
        // device.send takes a short array.
        byte[] real = ByteUtil.unwrap(command);

        short[] raw = ByteUtil.toShorts(real);


        for (int i = 0; i < raw.length; i++) {
        }

        device.send(raw, timeout, 2);
    }

    protected void sendAPDU(short [] apdu, AndroidDevice device, int timeout) {
        for (int i = 0; i < apdu.length; i++) {
        }

        device.send(apdu, timeout, 2);
    }

    /**
     * 用于解析BOXDRV中各种命令的数据
     */
    protected BaseResponse parseRespData(byte [] data){
        return new BaseResponse();
    }

    @Override
    public void onReceive(byte[] data) {

        // Incoming data goes to ByteUtil.process; onError and onTimeout do nothing here.
        ByteUtil.process(data);
    }

    @Override
    public void onError(int errno,String message) {

    }

    @Override
    public void onTimeout() {

    }

}
