/*
 * Callbacks for a receive session: start, an error message, received bytes and finish.
 */
package com.torderel.driver.io;

/**
 * 监听拿到数据的回调接口
 */
public interface ReceiveListener {

    public void onStart();

    public void onError(String errMessage);

    public void onData(byte[] data);

    public void onFinish();

}
