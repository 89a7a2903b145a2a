/*
 * Callbacks the controller's listener implements for connect, disconnect, error codes and decoded
 * response objects.
 */
package com.torderel.driver.device;

import com.torderel.driver.response.BaseResponse;

public abstract interface DeviceEventListener
{
    public abstract void onConnected();

    public abstract void onError(int errorCode, String message);

    public abstract void onData(BaseResponse obj);

    public abstract void onDisconnected();
}
